/*
 * Shows a JSONArray of message objects as list rows and opens a screen for the tapped row. Each
 * object's "cate" value controls three things: the view type reported to the list, which
 * description/time pair bindView fills and shows, and the label background chosen in
 * applyCateBackground. setMessages only swaps the array and does not notify the list. onItemClick
 * builds an Intent for the category, starts it, and records Baidu statistics events.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.myfavorites.StoryDetailActivity;
import com.obtatec.client.activity.question.QuestionDetailActivity;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息列表Adapter
 * 
 * @Title: MessageListAdapter.java
 * @Package com.obtatec.client.view.adapter
 */
public class MessageListAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {

    /**
     * Stays null until setMessages is called, and getCount reports zero until then.
     */
    private JSONArray messages;

    private LayoutInflater mInflater;

    private Context mContext;

    private static final String TAG = "MessageListAdapter";

    public MessageListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the array by reference without calling notifyDataSetChanged.
     */
    public void setMessages(JSONArray m) {
        messages = m;
    }

    /**
     * View type ids must lie in the range 0 to TYPE_COUNT - 1, because the list uses them to index
     * its recycled views.
     */
    private static final int TYPE_NORMAL = 0;

    private static final int TYPE_WEB = 1;

    private static final int TYPE_ALTERNATE = 2;

    private static final int TYPE_COUNT = 3;

    /**
     * Maps category to layout variant: stories and answers share TYPE_NORMAL, system gets
     * TYPE_WEB, category 4 TYPE_ALTERNATE; other categories get TYPE_NORMAL.
     */
    public int getItemViewType(int position) {
        // Each entry must be a JSON object. A missing "cate" reads as 0 and falls through to the
        // default branch.
        int cate = messages.optJSONObject(position).optInt("cate");
        int type = -1;
        switch (cate) {
            case MessageType.TYPE_FIRST:
                type = TYPE_NORMAL;
                break;
            case MessageType.TYPE_SECOND:
                type = TYPE_NORMAL;
                break;
            case MessageType.SYSTEM:
                type = TYPE_WEB;
                break;
            case MessageType.TYPE_FOURTH:
                type = TYPE_ALTERNATE;
                break;
            default:
                type = TYPE_NORMAL;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Reports three view types, one for each TYPE_ constant above.
        return TYPE_COUNT;
    }

    public int getCount() {
        return messages != null ? messages.length() : 0;
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int arg0, View view, ViewGroup arg2) {
        MessageViewHolder holder;
        if (view == null) {
            // Every view type inflates the same msg_item layout, which holds all three
            // description/time pairs. bindView decides which pair is visible.
            view = mInflater.inflate(R.layout.msg_item, null);
            holder = new MessageViewHolder();
            holder.labelView = (TextView) view.findViewById(R.id.label);
            holder.msgView = (TextView) view.findViewById(R.id.msg);
            holder.descView = (TextView) view.findViewById(R.id.desc);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.descWideView = (TextView) view.findViewById(R.id.desc2);
            holder.timeWideView = (TextView) view.findViewById(R.id.time2);
            holder.descAltView = (TextView) view.findViewById(R.id.desc3);
            holder.timeAltView = (TextView) view.findViewById(R.id.time3);
            // The holder is kept in the view's tag so that a recycled view skips the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) view.getTag();
        }
        bindView(arg0, holder);
        return view;
    }

    /**
     * Label and message text are set for every category. The switch then fills one
     * description/time pair. For example, cate 3 fills desc2/time2, hides desc/time and shows the
     * wide pair.
     */
    private void bindView(int position, MessageViewHolder holder) {
        JSONObject object = messages.optJSONObject(position);

        int cate = object.optInt("cate");

        holder.labelView.setText(object.optString("label"));
        holder.msgView.setText(object.optString("msg"));
        switch (cate) {
            case MessageType.TYPE_FIRST:
            case MessageType.TYPE_SECOND:
                holder.descView.setText(object.optString("desc"));
                holder.timeView.setText(object.optString("time"));
                break;
            case MessageType.SYSTEM:
                holder.descWideView.setText(object.optString("desc"));
                holder.timeWideView.setText(object.optString("time"));
                holder.descView.setVisibility(View.GONE);
                holder.timeView.setVisibility(View.GONE);
                holder.descWideView.setVisibility(View.VISIBLE);
                holder.timeWideView.setVisibility(View.VISIBLE);
                break;
            // Category 4 hides both other pairs and shows the third pair, then continues into
            // default, which does nothing.
            case MessageType.TYPE_FOURTH:
                holder.descAltView.setText(object.optString("desc"));
                holder.timeAltView.setText(object.optString("time"));
                holder.descView.setVisibility(View.GONE);
                holder.timeView.setVisibility(View.GONE);
                holder.descWideView.setVisibility(View.GONE);
                holder.timeWideView.setVisibility(View.GONE);
                holder.descAltView.setVisibility(View.VISIBLE);
                holder.timeAltView.setVisibility(View.VISIBLE);
            default:
                break;
        }
        applyCateBackground(holder, object.optInt("cate"));
    }

    /**
     * Categories 3 and 4 share the system background. Any other value leaves the label's existing
     * background unchanged.
     */
    private void applyCateBackground(MessageViewHolder holder, int cate) {
        switch (cate) {
            case MessageType.TYPE_FIRST:
                holder.labelView.setBackgroundResource(R.drawable.msg_story_bg);
                break;
            case MessageType.TYPE_SECOND:
                holder.labelView.setBackgroundResource(R.drawable.msg_answer_bg);
                break;
            case MessageType.SYSTEM:
            case MessageType.TYPE_FOURTH:
                holder.labelView.setBackgroundResource(R.drawable.msg_system_bg);
                break;
            default:
                break;
        }

    }

	/**
	 * Each category opens a different activity with its own extras. The story branch passes
	 * true_id as an int, and the question branch passes it as a string.
	 */
	public void onItemClick(AdapterView<?> arg0, View view,
							int position, long arg3) {
		JSONObject item = messages.optJSONObject(position);
        int cate = item.optInt("cate");
        // If the category is outside 1 to 3, the Intent gets no target class, and the resulting
        // start failure is absorbed by the try block below.
        Intent intent = new Intent();

        switch (cate) {
            case MessageType.TYPE_FIRST:
                /* 进入故事详情页面 */
                intent.setClass(mContext, StoryDetailActivity.class);
                intent.putExtra("url", item.optString("url"));
                intent.putExtra("id", item.optInt("true_id"));
                intent.putExtra("is_favorite", item.optBoolean("is_favorite"));
                intent.putExtra("fav_id", item.optInt("fav_id"));
                intent.putExtra("comment_count", item.optString("comment"));
                intent.putExtra("praise_count", item.optString("like"));
                intent.putExtra("page_tag", "story");
                intent.putExtra("is_show_footbar", false);
                break;
            case MessageType.TYPE_SECOND:
                /* 进入问答详情页面 */
                intent.putExtra("id", item.optString("true_id"));
                intent.setClass(mContext, QuestionDetailActivity.class);
                break;
            case MessageType.SYSTEM:
                /* 进入第三方页面 */
                intent.putExtra("url", item.optString("url"));
                intent.putExtra("is_show_footbar", false);
                intent.putExtra("is_show_refresh", true);
                intent.setClass(mContext, ThirdPartyWebActivity.class);
                // msg_type is converted to text and sent as the event label. A missing value
                // becomes "0".
                int activity_id = item.optInt("msg_type");
                StatService.onEvent(mContext, "l_info_click",
                        activity_id + "");
                break;
        }

        // Any exception from startActivity is swallowed, so the in_click event below is still
        // recorded.
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
        StatService.onEvent(mContext, "in_click", "in_click");
    }
}
