/*
 * Binds a JSON module description to a grid of image tiles and handles taps on them. updateData
 * takes the "module_layout" object, reads its "inline" flag to decide whether divider lines show,
 * keeps its "block" array as the item list, and refreshes the grid. getView inflates or reuses a
 * tile, loads the block's "block_img" through the image loader and shows or hides the lines.
 * onItemClick records statistics labelled with the module id and 1-based position, then opens the
 * block's "link" through the hosting activity, which must be a GnHomeActivity.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class OprationTwoAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
    private final static String TAG = "OprationTwoAdapter";
    /**
     * Blocks of the current module, one per tile; null until updateData runs.
     */
    private JSONArray mActiveoprationListArray;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Whole module object; its "id" labels every click statistic.
     */
    private JSONObject mObject;
    private boolean isShowLine = false;

    public OprationTwoAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void updateData(JSONObject jsonObject) {
        this.mObject = jsonObject;
        JSONObject  moduleObj = mObject.optJSONObject("module_layout");
        // Any nonzero "inline" value, such as 1 or 2, turns the lines on; a missing key reads as 0
        // and hides them.
        if (moduleObj.optInt("inline") == 0) {
            isShowLine = false;
        }else {
            isShowLine = true;
        }
        mActiveoprationListArray = moduleObj.optJSONArray("block");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Until updateData has run, both fields are null and the grid reports no tiles.
        if (mObject == null || mActiveoprationListArray == null){
            return 0;
        }
        return mActiveoprationListArray.length();
    }

    @Override
    public Object getItem(int position) {
        return mActiveoprationListArray.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OprationItemHolder holder = null;
        // Child views are looked up only when a tile is first inflated; a recycled tile carries
        // its holder in the view tag.
        if (convertView == null) {
            holder = new OprationItemHolder();
            convertView = mInflater.inflate(R.layout.opration_position_grid_two_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.opration_img);
            holder.operationLayout = (RelativeLayout) convertView.findViewById(R.id.opration_rl);
            holder.topLine = convertView.findViewById(R.id.line_top);
            holder.rightLine = convertView.findViewById(R.id.line_right);
            convertView.setTag(holder);
        } else {
            holder = (OprationItemHolder) convertView.getTag();
        }

        JSONObject jsonObject = mActiveoprationListArray.optJSONObject(position);
        // The placeholder background is reset on every bind, for new and recycled tiles alike.
        holder.image.setBackgroundResource(R.color.shop_img_bg_color);
        if (!TextUtils.isEmpty(jsonObject.optString("block_img"))) {
            // The URL is stored as the image view's tag before loading. With no URL, both the tag
            // and the drawable are cleared so a recycled tile does not keep the previous block's
            // picture.
            holder.image.setTag(jsonObject.optString("block_img"));
            ImageLoaderManager.getInstance().display(jsonObject.optString("block_img"),
                    holder.image);
        } else {
            holder.image.setTag(null);
            holder.image.setImageDrawable(null);
        }
        // Both branches set visibility because a recycled tile may still carry the other state.
        if (isShowLine) {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.rightLine.setVisibility(View.VISIBLE);
        }else {
            holder.topLine.setVisibility(View.GONE);
            holder.rightLine.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    private static class OprationItemHolder {
        public ImageView image;
        public RelativeLayout operationLayout;
        public View topLine;
        public View rightLine;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Returns before indexing when the list is unset or empty.
        if (mActiveoprationListArray == null || mActiveoprationListArray.length() == 0)
            return;
        JSONObject item = mActiveoprationListArray.optJSONObject(position);
        
        LogUtil.log(TAG, "position==" + position + ",   --item==" + item);
        if (item != null) {

            ((GnHomeActivity) mContext).setFlowStatisticsChanged(true);
            
            //统计
            StatisticsHelper.onEventWithLabel(mContext, "operation", mObject.optString("id")+"-"+(position + 1));
            StatisticsHelper.onBaiduEvent(mContext, "operation", mObject.optString("id")+"-"+(position + 1));
          
            String moduleId = mObject.optString("id");
            // Example: with module id "12", a tap on the third tile (position 2) gives "u2-12-3".
            String positionStr = "u2" + '-' + moduleId + '-' + (position + 1);
            ((GnHomeActivity) mContext).addFlowStatistics(positionStr);
            
            gotoWebViewPage(item);
        }
    }
    
    /**
     * optString yields an empty string when the block has no "link", and that empty string is what
     * gets passed on.
     */
    private void gotoWebViewPage(JSONObject item) {
        ((BaseFragmentActivity) mContext).gotoWebPageForResult(item.optString("link"), true);
    }
    
    /**
     * Chooses "title_color" or "subtitle_color" from the layout object. An empty value falls back
     * to the matching color resource; any other value goes through Color.parseColor, which throws
     * on a string it cannot parse.
     */
    private void setTextColor(TextView items, JSONObject layout, boolean isTitle) {
        try {
            if (isTitle) {
                String title = layout.optString("title_color");
                if (TextUtils.isEmpty(title)) {
                    items.setTextColor(mContext.getResources().getColor(
                            R.color.opration_title_main_color));
                } else {
                    items.setTextColor(Color.parseColor(title));
                }
            } else {
                String title = layout.optString("subtitle_color");
                if (TextUtils.isEmpty(title)) {
                    items.setTextColor(mContext.getResources().getColor(
                            R.color.opration_title_sub_color));
                } else {
                    items.setTextColor(Color.parseColor(title));
                }
            }

        } catch (Exception e) {
            // Any exception, including a parse failure, leaves the text color as it was.
            e.printStackTrace();
        }

    }

}
