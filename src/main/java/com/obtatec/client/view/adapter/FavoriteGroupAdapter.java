package com.obtatec.client.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.business.core.AttentionStore;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Platforms to follow on the add-attention page, grouped by channel under sticky headers. Each row
 * shows "add" or "delete" after whether the platform is followed (AttentionStore).
 */
public class FavoriteGroupAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    final Context mContext;
    private final LayoutInflater mInflater;
    private List<String> groupNames = new ArrayList<String>();
    /** The platforms of each group, in group order. */
    List<List<JSONObject>> groupItems = new ArrayList<List<JSONObject>>();

    public FavoriteGroupAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /** Takes copies, so later changes to the caller's lists show only after the next call. */
    public void setGroups(List<String> names, List<List<JSONObject>> items) {
        groupNames = new ArrayList<String>(names);
        groupItems = new ArrayList<List<JSONObject>>(items);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (List<JSONObject> group : groupItems) {
            count += group == null ? 0 : group.size();
        }
        return count;
    }

    /** {group, child} of a flat position, or null past the end. */
    private int[] locate(int position) {
        int offset = position;
        for (int g = 0; g < groupItems.size(); g++) {
            int size = groupItems.get(g) == null ? 0 : groupItems.get(g).size();
            if (offset < size) {
                return new int[]{g, offset};
            }
            offset -= size;
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at == null ? null : groupItems.get(at[0]).get(at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlatformViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.add_platform_item, parent, false);
            holder = new PlatformViewHolder();
            holder.mIcon = (ImageView) convertView.findViewById(R.id.platform_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.platform_name);
            holder.descText = (TextView) convertView.findViewById(R.id.platform_desc);
            holder.addButton = (Button) convertView.findViewById(R.id.platform_add);
            holder.deleteButton = (Button) convertView.findViewById(R.id.platform_delete);
            holder.addedHint = (TextView) convertView.findViewById(R.id.platform_added_hint);
            convertView.setTag(holder);
        } else {
            holder = (PlatformViewHolder) convertView.getTag();
        }
        int[] at = locate(position);
        JSONObject platform = groupItems.get(at[0]).get(at[1]);
        String name = platform.optString("name");
        holder.nameText.setText(name);
        holder.descText.setText(platform.optString("description"));
        holder.mIcon.setImageResource(R.drawable.default_attention);
        String icon = platform.optString("icon");
        if (!TextUtils.isEmpty(icon)) {
            ImageLoaderManager.getInstance().display(icon, holder.mIcon);
        }
        boolean followed = AttentionStore.hasAttention(mContext, platform) && !AttentionStore.isDeleted(mContext, name);
        holder.addButton.setVisibility(followed ? View.GONE : View.VISIBLE);
        holder.deleteButton.setVisibility(followed ? View.VISIBLE : View.GONE);
        holder.addedHint.setVisibility(View.GONE);
        holder.addButton.setOnClickListener(new AddPlatformClickListener(this, at[0], at[1], holder));
        holder.deleteButton.setOnClickListener(new DeletePlatformClickListener(this, at[0], at[1], holder));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.add_platform_header, parent, false);
        }
        int[] at = locate(position);
        String title = at == null || at[0] >= groupNames.size() ? "" : groupNames.get(at[0]);
        ((TextView) convertView.findViewById(R.id.platform_group_title)).setText(title);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        int[] at = locate(position);
        return at == null ? 0 : at[0];
    }
}
