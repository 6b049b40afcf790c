/*
 * Feeds a grid of operation image blocks from a module JSON object. updateData keeps the object
 * and reads its "module_layout" for the block array and for whether grid lines show; getView then
 * loads each block's image into a recycled cell. Clicking a cell records statistics keyed by the
 * module id and one-based position, then opens the block's link in a web page through the hosting
 * activity. mObject and the block array are set only by updateData, so the grid stays empty until
 * updateData is called.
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
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatisticsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class OprationThreeAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private JSONArray mActiveoprationListArray;
    private boolean isShowLine = false;
    private static final String TAG = "OprationThreeAdapter";
    private JSONObject mObject;
    
    public OprationThreeAdapter(Context context) {
        this.mContext = context;
        
        mInflater = LayoutInflater.from(mContext);
    }

    public void updateData(JSONObject activiteJsonObject) {
        mObject = activiteJsonObject;
        JSONObject layoutObject = activiteJsonObject.optJSONObject("module_layout");
        // optInt yields 0 for a missing or non-numeric "inline" value, so lines are hidden unless
        // it holds a nonzero number.
        if (layoutObject.optInt("inline") == 0) {
            isShowLine = false;
        } else {
            isShowLine = true;
        }
        // getCount, getView and onItemClick all index into this array.
        mActiveoprationListArray = layoutObject.optJSONArray("block");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before the first updateData call, or when "block" is missing, the grid reports no cells.
        if (mObject == null) {
            return 0;
        }
        return mActiveoprationListArray == null ? 0 : mActiveoprationListArray.length();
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
        OprationItemViewHolder holder;

        if (convertView == null) {
            holder = new OprationItemViewHolder();

            convertView = mInflater.inflate(R.layout.opration_position_grid_three_item, null);

            holder.image = (ImageView) convertView
                    .findViewById(R.id.opration_img);
            holder.topLine = convertView.findViewById(R.id.line_top);
            holder.rightLine = convertView.findViewById(R.id.line_right);
            convertView.setTag(holder);
        } else {
            holder = (OprationItemViewHolder) convertView.getTag();
        }
        JSONObject object = mActiveoprationListArray.optJSONObject(position);
        // The placeholder colour is set as the background so the cell is filled while the image
        // loads or when there is no image.
        holder.image.setBackgroundResource(R.color.shop_img_bg_color);

        if (!TextUtils.isEmpty(object.optString("block_img"))) {
            // The tag records the URL of the image requested for this cell.
            holder.image.setTag(object.optString("block_img"));
            ImageLoader.getInstance().displayImage(object.optString("block_img"), holder.image);
        } else {
            // With no image URL, any pending load for this recycled view is cancelled and its
            // drawable cleared, so an earlier block's image cannot arrive late.
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            holder.image.setImageDrawable(null);
        }
        if (isShowLine) {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.rightLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
            holder.rightLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    static private class OprationItemViewHolder {
        public ImageView image;
        public View topLine;
        public View rightLine;
    }

    /*
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (mActiveoprationListArray == null || mActiveoprationListArray.length() == 0) {
            return;
        }
        JSONObject object = mActiveoprationListArray.optJSONObject(position);
        LogUtil.log(TAG, "position==" + position + ",   --item==" + object);
        // optJSONObject returns null for an out-of-range or non-object entry, and that case skips
        // both the statistics and the navigation.
        if (object != null) {
            ((GnHomeActivity) mContext).setFlowStatisticsChanged(true);
            // The label is the module id followed by the one-based position. For example, id "12"
            // at position 0 gives "12-1".
            StatisticsHelper.onBaiduEvent(mContext, "operation", mObject.optString("id") + "-" + (position+1));
            StatisticsHelper.onEventWithLabel(mContext, "operation", mObject.optString("id") + "-" + (position+1));
            // For the same example the flow key is "u3-12-1".
            String eventkey =  "u3" + "-" + mObject.optString("id") + "-" + (position+1);
            ((GnHomeActivity) mContext).addFlowStatistics(eventkey);
            gotoWebViewPage(object);
        }
    }
    
    /**
     * Opens the block's "link" through the hosting activity, so the context must be a
     * BaseFragmentActivity here as well as the GnHomeActivity that onItemClick casts it to.
     */
    private void gotoWebViewPage(JSONObject object){
        ((BaseFragmentActivity)mContext).gotoWebPageForResult(object.optString("link"), true);
      }

    /**
     * Applies the block's "title_color" or "subtitle_color", falling back to the resource colours
     * when the string is empty or absent. Color.parseColor throws on a malformed string; the catch
     * prints the trace and the text colour stays unchanged.
     */
    private void setTextColor(TextView textView, JSONObject object, boolean isTitle) {
        try {
            if (isTitle) {
                String titleColor = object.optString("title_color");
                if (TextUtils.isEmpty(titleColor)) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.opration_title_main_color));
                } else {
                    textView.setTextColor(Color.parseColor(titleColor));
                }
            } else {
                String titleColor = object.optString("subtitle_color");
                if (TextUtils.isEmpty(titleColor)) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.opration_title_sub_color));
                } else {
                    textView.setTextColor(Color.parseColor(titleColor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
