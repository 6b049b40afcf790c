/*
 * Shows up to three channels, starting at the fifth entry of a larger channel array, followed by a
 * fixed "more" row, and handles its own item clicks. A channel click opens the channel's link
 * through the hosting activity and records analytics and flow statistics. A click on "more" starts
 * AddAttentionActivity for a result. The context is cast to BaseFragmentActivity, GnHomeActivity
 * and Activity, so it must be a GnHomeActivity that allows each cast.
 */
package com.obtatec.client.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.attention.AddAttentionActivity;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopChannelDownAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private static final String TAG = "ShopChannelDownAdapter";
    /**
     * Index in the input array of the first channel shown. It is also added to the position to
     * form flow statistic codes.
     */
    private final int OFFSET = 4;
    private final int VISIBLE_COUNT = 3;
    private final int MAX_ITEMS = 10;
    private Context mContext;
    private JSONArray channels;
    private LayoutInflater mInflater;
    
    public ShopChannelDownAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }
    
    /**
     * Copies input indexes 4 to 6 into slots 0 to 2 of this adapter's own array. With 9 entries it
     * copies 4, 5 and 6; with 5 entries only index 4. The array is made once, so later calls
     * overwrite those slots and keep any they do not reach. A null input changes nothing and skips
     * the refresh.
     */
    public void setChannels(JSONArray channels) {
        if (this.channels == null) {
            this.channels = new JSONArray();
        }
        if (channels != null) {
            for (int i = OFFSET; i < channels.length(); i++) {
                if (i == (OFFSET + VISIBLE_COUNT)) {
                    break;
                }
                try {
                    this.channels.put(i - OFFSET, channels.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            notifyDataSetChanged();
        }
    }
    
    @Override
    public int getCount() {
        // one extra item for the "more" entry
        return channels == null ?  0 : channels.length() + 1;
    }

    @Override
    public Object getItem(int position) {
        return channels.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder;
        if (convertView == null) {
            holder = new ChannelViewHolder();
            convertView = mInflater.inflate(R.layout.shop_channel_type_list_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.channel_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.channel_name);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        // The position one past the last channel is the extra "more" row; with three channels that
        // is position 3.
        if (position==channels.length()){
            holder.nameView.setText(R.string.shop_channel_more);
            holder.iconView.setImageResource(R.drawable.shop_more_channel_icon);
        }else {
        JSONObject entry = channels.optJSONObject(position);
        // Shows the default channel icon first, so a recycled row does not keep the previous image
        // while "sicon" loads.
        holder.iconView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_shop_channel));
        ImageLoaderManager.getInstance().display(entry.optString("sicon"), holder.iconView);
        holder.nameView.setText(entry.optString("name"));
        }
        return convertView;
    }

    
    private void openLink(JSONObject entry) {
        ((BaseFragmentActivity) mContext).gotoWebPageForResult(entry.optString("link"), true);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.log(TAG, "position=="+position);
        JSONObject entry = null;
        // The "more" row always records flow code "f10" and the analytics label "more".
        if (position==channels.length()){
            ((GnHomeActivity)mContext).setFlowStatisticsChanged(true);
            openAddAttention();
            ((GnHomeActivity)mContext).addFlowStatistics("f" + (10));
            StatService.onEvent(mContext, "platform", "more");
        }else if(channels != null){
            entry = channels.optJSONObject(position);
            if (entry != null) {
                // Example: position 0 sends the label "0" and flow code "f5" (0 + 4 + 1), that
                // channel's 1-based index in the input array.
                openLink(entry);
                    StatService.onEvent(mContext, "platform", String.valueOf(position));
                    ((GnHomeActivity)mContext).setFlowStatisticsChanged(true);
                    ((GnHomeActivity)mContext).addFlowStatistics("f" + (position + OFFSET + 1));
                }
            }
       
    }
    
    /**
     * Starts AddAttentionActivity with request code 1015, so the result returns to the hosting
     * activity's onActivityResult.
     */
    private void openAddAttention(){
        Intent intent = new Intent();
        intent.setClass(mContext, AddAttentionActivity.class);
        ((BaseFragmentActivity) mContext).startActivityForResult(intent, 1015);
        CommonUtils.afterStartActivity((Activity) mContext);
    }
}
