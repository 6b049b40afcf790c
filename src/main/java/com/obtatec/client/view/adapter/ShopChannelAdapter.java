/*
 * Feeds a grid of shopping channels: up to four JSON channel entries followed by one trailing
 * "more" cell. getView fills each cell through a reused ChannelItemHolder, using a channel's name
 * and "bicon" image, or the configured more title and image for the last cell. onItemClick opens a
 * channel's "link" or, for the last cell, starts AddAttentionActivity, and records Baidu and flow
 * statistics either way. Clicks cast the context to both GnHomeActivity and BaseFragmentActivity,
 * so it must be both.
 */
package com.obtatec.client.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.attention.AddAttentionActivity;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopChannelAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final static String TAG = "ShopChannelUpAdapter";

    /**
     * Caps how many channels setData copies.
     */
    private final int COUNT = 4;
    private final int maxCount = 10;
    /**
     * Starts empty in the constructor, and its length decides which position is the more cell.
     */
    private JSONArray items;
    private Context mContext;
    private LayoutInflater mInflater;

    public ShopChannelAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        items = new JSONArray();
    }

    /**
     * Writes incoming entries over positions 0 to 3 without clearing first, so if 4 channels were
     * set and then 2, positions 2 and 3 keep the old channels. A null argument leaves the data
     * unchanged and skips the refresh.
     */
    public void setData(JSONArray items) {
        if (this.items == null) {
            this.items = new JSONArray();
        }

        if (items == null) {
            return;
        }

        for (int index = 0; index < items.length(); index++) {
            if (index == COUNT) {
                break;
            }
            try {
                // An element that is not an object is skipped. Android's put pads earlier gaps
                // with null, so if index 0 fails on an empty array, index 1 leaves a null at 0,
                // which getView shows as an empty title.
                this.items.put(index, items.getJSONObject(index));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Adds one slot for the more cell, so 3 channels give 4 cells, and an empty list gives no
        // cells at all.
        return items == null || items.length() == 0 ? 0 : items == null ? 0 : items.length() + 1;
    }

    @Override
    public Object getItem(int index) {
        // optJSONObject returns null for the more cell's position, which lies past the end.
        return items.optJSONObject(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ChannelItemHolder holder;
        if (convertView == null) {
            holder = new ChannelItemHolder();
            convertView = mInflater.inflate(R.layout.shopping_grid_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.sg_item_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.sg_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ChannelItemHolder) convertView.getTag();
        }
        // The index equal to the channel count is the trailing more cell.
        if (index == items.length()) {
            // Falls back to the built-in findmore string when no more title is configured.
            if (TextUtils.isEmpty(ConfigManager.getSitenavMoreTitle(mContext))) {
                holder.titleView.setText(R.string.findmore);
            } else {
                holder.titleView.setText(ConfigManager.getSitenavMoreTitle(mContext));
            }
            // Falls back to the plus drawable when no more image is configured.
            if (TextUtils.isEmpty(ConfigManager.getSitenavMoreImage(mContext))) {
                holder.iconView.setImageResource(R.drawable.shopping_plus);
            } else {
                ImageLoaderManager.getInstance()
                        .display(ConfigManager.getSitenavMoreImage(mContext), holder.iconView);
            }
        } else {
            JSONObject item = items.optJSONObject(index);
            // The placeholder is set first so a recycled cell does not keep the previous channel's
            // icon while the new one loads.
            holder.iconView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gn_shopping_channel_default));
            if (item != null) {
                ImageLoaderManager.getInstance().display(item.optString("bicon"), holder.iconView);
                holder.titleView.setText(item.optString("name"));
            } else {
                holder.titleView.setText("");
            }
        }
        return convertView;
    }

    /**
     * Passes "" when "link" is missing, since optString never returns null.
     */
    private void openLink(JSONObject object) {
        ((BaseFragmentActivity) mContext).gotoWebPageForResult(object.optString("link"), true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (items != null) {
            // The more cell uses the same index test as getView and always records flow key "f10",
            // whatever its position.
            if (position == items.length()) {
                ((GnHomeActivity) mContext).setFlowStatisticsChanged(true);
                startAddAttention();
                ((GnHomeActivity) mContext).addFlowStatistics("f10");

                StatisticsHelper.onBaiduEvent(mContext, "platform", "more");
				StatisticsHelper.onEventWithLabel(mContext, "platform", "more");
                return;
            }
            JSONObject item = items.optJSONObject(position);
            if (item != null) {
                openLink(item);
                // The Baidu label is the zero-based position, while the flow key is one-based, so
                // position 0 reports "0" and "f1".
                StatisticsHelper.onBaiduEvent(mContext, "platform", position+ "");
				StatisticsHelper.onEventWithLabel(mContext, "platform", item.optString("name"));
                ((GnHomeActivity) mContext).addFlowStatistics("f" + (position+1));
                ((GnHomeActivity) mContext).setFlowStatisticsChanged(true);
            }

        }
    }

    /**
     * Request code 1015 is what the activity's result handling sees when AddAttentionActivity
     * returns.
     */
    private void startAddAttention() {
        Intent intent = new Intent();
        intent.setClass(mContext, AddAttentionActivity.class);
        ((BaseFragmentActivity) mContext).startActivityForResult(intent, 1015);
        CommonUtils.afterStartActivity((Activity) mContext);
    }
}
