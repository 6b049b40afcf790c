/*
 * Shows discussion entries from a JSONArray, binding time, nickname, praise count, avatar and
 * content into recycled rows through DiscussViewHolder. Praise state is kept locally: any id
 * passed to addPraisedId makes its row show the count plus one, a selected icon and a disabled
 * praise area. Taps on the praise area go through PraiseClickListener to the listener given in the
 * two-argument constructor. setData replaces the data and prependItem adds to it, and both refresh
 * the list.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.framework.operation.image.JsonArrayEditor;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscussListAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Null until setData is called; getCount then reports zero rows.
     */
    private JSONArray items;
    private static final int WAN_THRESHOLD = 9999;
    private static final int WAN_UNIT = 10000;
    /**
     * Ids praised during this session. They are checked on every bind and cleared only by
     * clearPraisedIds.
     */
    private List<String> praisedIds = new ArrayList<String>();

    /**
     * Receives praise taps after PraiseClickListener tags the view. It stays null with the
     * one-argument constructor.
     */
    View.OnClickListener praiseListener;
    
    public DiscussListAdapter(Context context) {
        mContext = context;
    }
    
    public DiscussListAdapter(Context context, View.OnClickListener listener) {
        mContext = context;
        praiseListener = listener;
    }

    public void setData(JSONArray data) {
        this.items = data;
        notifyDataSetChanged(); 
    }
    
    @Override
    public int getCount() {
        if (items != null) {
            return items.length();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater =  LayoutInflater.from(mContext);
        View view = null;
        DiscussViewHolder holder = null;
        // Child views are looked up only for new rows; recycled rows reuse the holder stored in
        // the view's tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_discuss_details, null);
            holder = new DiscussViewHolder();
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.nickname = (TextView) view.findViewById(R.id.nickname);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.praiseCount = (TextView) view.findViewById(R.id.praise_count);
            holder.praiseIcon = (ImageView) view.findViewById(R.id.praise_icon);
            holder.praiseAnim = (TextView) view.findViewById(R.id.praise_anim);
            holder.praiseLayout = (RelativeLayout) view.findViewById(R.id.praise_layout);
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DiscussViewHolder) view.getTag();
        }
        
        // Every field is rebound on each call, because a recycled row still shows the previous
        // item's values.
        bindItem(holder, items.optJSONObject(position));
        return view;
    }
    
    private void bindItem(DiscussViewHolder holder, JSONObject item) {
        try {
            holder.time.setText(item.optString("create_time"));
            holder.nickname.setText(item.optString("nickname"));
            bindPraise(holder, item);
            bindAvatar(holder, item);
            bindContent(holder, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindPraise(DiscussViewHolder holder, JSONObject item) {
        // Count, icon and click handler are reset first, since a recycled row may carry the
        // praised state of another item.
        holder.praiseCount.setText(formatCount(item.optString("praise"), 0));
        holder.praiseIcon.setSelected(false);
        setPraiseClick(holder, item);
        
        // Items already praised locally show the incremented count and can't be praised again
        if (praisedIds.contains(item.optString("id"))) {
            holder.praiseCount.setText(formatCount(item.optString("praise"), 1));
            holder.praiseIcon.setSelected(true);
            // setOnClickListener makes a view clickable, so disabling has to come after
            // setPraiseClick or the row would stay tappable.
            holder.praiseLayout.setClickable(false);
        }
    }

    public void bindAvatar(DiscussViewHolder holder, JSONObject item) {
        // The placeholder is set first so a recycled row never keeps an old avatar, including when
        // the url is empty.
        holder.avatar.setImageResource(R.drawable.photo);
        String avatarUrl = item.optString("avatar");
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoaderManager.getInstance().displayWithSize(avatarUrl, holder.avatar, R.drawable.photo);
        }
    }

    public void bindContent(DiscussViewHolder holder, JSONObject item) {
        String content = item.optString("content");
        String is_official = item.optString("from");
        // A non-empty "from" value is put in front of the content and colored red. For example, a
        // 2-character prefix gets the span over characters 0 to 2 only.
        if (TextUtils.isEmpty(is_official)) {
            holder.content.setText(content);
        } else {
            String formatedContent = is_official + content;
            SpannableString builder = new SpannableString(formatedContent);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorRed));
            builder.setSpan(redSpan, 0, is_official.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(builder);
        }
    }
    
    private void setPraiseClick(DiscussViewHolder holder, final JSONObject item) {
        holder.praiseLayout.setOnClickListener(new PraiseClickListener(this, item, holder));
    }
    
    // Empty for zero, counts above 9999 shown in units of ten thousand
    private String formatCount(String countStr, int changeCount) {
        int count = 0;
        try {
            // A non-numeric count string is returned as it is, without the local increment.
            count = Integer.parseInt(countStr);
        } catch (NumberFormatException e) {
            return countStr;
        }
        
        // Worked example: "9999" plus one local praise becomes 10000, which is above
        // WAN_THRESHOLD, so 10000 / 10000 gives "1万+". "12345" also gives "1万+" because integer
        // division drops the remainder.
        count += changeCount;
        if (count == 0) {
            return "";
        } else if (count > WAN_THRESHOLD) {
            return count / WAN_UNIT + "万+";
        } else {
            return String.valueOf(count);
        }
    }
    
    /**
     * Inserts the item at the top and returns true. Any failure is printed and false is returned
     * without a refresh.
     */
    public boolean prependItem(JSONObject item) {
        boolean isPrepended = false;
        try {
            new JsonArrayEditor(items).insert(0, item);
            notifyDataSetChanged();
            isPrepended = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPrepended;
    }
    
    public void addPraisedId(String id) {
        // Duplicates do no harm because bindPraise only tests membership. The refresh redraws the
        // row as praised.
        praisedIds.add(id);
        notifyDataSetChanged();
    }
    
    public void clearPraisedIds() {
        // Does not refresh, so visible rows keep their praised look until they are bound again.
        if (praisedIds != null) {
            praisedIds.clear();
        }
    }
}
