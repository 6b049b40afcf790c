/*
 * Shows the image blocks of one operation module and opens a block's link when it is tapped.
 * setModuleData reads the module's module_layout, taking its "block" array and "inline" flag, then
 * refreshes the view. getView loads each block's block_img through the shared ImageLoaderManager
 * and shows or hides the two inline spacer views. onItemClick records statistics keyed by module
 * id and one-based block number, then opens the block's link through the hosting activity.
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
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class OperationThreeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * blocks and moduleData stay null until setModuleData is called, and getCount reports zero
     * until then.
     */
    private JSONArray blocks;
    private JSONObject moduleData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Set from module_layout.inline. A value of 0 hides the spacer views, and any other value
     * shows them.
     */
    private boolean inline=false;
    private static final String TAG = "OprationThreeAdapter";

    public OperationThreeAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return  (moduleData != null && blocks !=null) ? blocks.length(): 0;
    }

    @Override
    public Object getItem(int arg0) {
        
        // Returns null for an index outside the array.
        return blocks.optJSONObject(arg0);
    }

    @Override
    public long getItemId(int position) {
        
        return position;
    }

    @Override
    public View getView(int arg0, View view, ViewGroup arg2) {
        OperationThreeHolder holder;
        if (view == null) {
            holder = new OperationThreeHolder();
            view = mInflater.inflate(R.layout.operation_block_item, null);
            holder.blockImage = (ImageView) view.findViewById(R.id.block_img);
            holder.inlineLeft = view.findViewById(R.id.inline_left);
            holder.inlineRight = view.findViewById(R.id.inline_right);
            view.setTag(holder);
        }else {
            holder = (OperationThreeHolder) view.getTag();
        }
        JSONObject item = blocks.optJSONObject(arg0);
        
        // Background, tag and drawable are reset before each bind so that a recycled view does not
        // keep a previous block's image. The tag is then set to the URL being loaded.
        holder.blockImage.setBackgroundResource(R.color.default_bg_img);
        holder.blockImage.setTag(null);
        holder.blockImage.setImageDrawable(null);
        // An empty or missing block_img leaves only the placeholder background.
        if (!TextUtils.isEmpty(item.optString("block_img"))) {
        	holder.blockImage.setTag(item.optString("block_img"));
        	ImageLoaderManager.getInstance().display(item.optString("block_img"),
                    holder.blockImage);
		}
        
        if(inline){
        	//间隔布局显示
        	holder.inlineLeft.setVisibility(View.VISIBLE);
        	holder.inlineRight.setVisibility(View.VISIBLE);
      
        }else{
        	holder.inlineLeft.setVisibility(View.GONE);
        	holder.inlineRight.setVisibility(View.GONE);
        }
        return view;
    }

    public void setModuleData(JSONObject data) {
        this.moduleData = data;
        // data and its module_layout object must both be non-null, because both are dereferenced
        // here.
        JSONObject moduleLayout = moduleData.optJSONObject("module_layout");
        // For example, inline 0 or a missing key (optInt returns 0) clears the flag, and inline 1
        // sets it.
        if(moduleLayout.optInt("inline")==0){
        	inline=false;
        }else{
        	inline=true;
        }
        // A missing "block" array leaves blocks null, so getCount returns zero.
        blocks = moduleLayout.optJSONArray("block");
        
        notifyDataSetChanged();
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        if(blocks == null || blocks.length() == 0 ){
        	return;
        }
        // item is null when index is past the end of the array, and then the tap does nothing.
        JSONObject item = blocks.optJSONObject(index);
        LogUtil.log(TAG, "position==" + index + ",   --item==" + item);
        // The context must be a GnHomeActivity for the flow-statistics calls below.
        if (item != null) {
            ((GnHomeActivity) mContext)
                    .setFlowStatisticsChanged(true);
            // The label is the module id plus the one-based position. For example, id 12 tapped at
            // index 0 gives "12-1".
            StatisticsHelper.onBaiduEvent(mContext, "operation",
                    moduleData.optString("id") + "-" + (index + 1));
            StatisticsHelper.onEventWithLabel(mContext, "operation",
                    moduleData.optString("id") + "-" + (index + 1));
            
            // The flow log adds a "u3" prefix, so the same tap logs "u3-12-1".
            String log = "u3" + "-" + moduleData.optString("id") + "-" + (index+1);
            ((GnHomeActivity) mContext).addFlowStatistics(log);
            openBlockLink(item);
        }
    }

    /**
     * Opens the link through the hosting BaseFragmentActivity, passing true, so the context must
     * be a BaseFragmentActivity.
     */
    private void openBlockLink(JSONObject item) {
        // A missing link yields an empty string, which is still passed to gotoWebPageForResult.
        String url = item.optString("link");
        ((BaseFragmentActivity) mContext).gotoWebPageForResult(url, true);
    }
    
    
    /**
     * 设置文字颜色
     * 
     * @param textView
     * @param item
     * @param isTitle
     */
    @SuppressWarnings("unused")
	private void applyTextColor(TextView textView ,JSONObject item , boolean isTitle){
    	
		// An empty color field falls back to the default color resource. Otherwise the string goes
		// through Color.parseColor (for example "#FF0000"), and if it is malformed, the
		// IllegalArgumentException is caught and printed without changing the text color.
		try {
			if (isTitle) {
				// 设置标题颜色
				String titleColor = item.optString("title_color");
				if (TextUtils.isEmpty(titleColor)) {
					textView.setTextColor(mContext.getResources().getColor(R.color.operaion_title_color));
				}else {
					textView.setTextColor(Color.parseColor(titleColor));
				}
			}else {
				// 设置副标题颜色
				String subTitleColor = item.optString("subtitle_color");
				if (TextUtils.isEmpty(subTitleColor)) {
					textView.setTextColor(mContext.getResources().getColor(R.color.operaion_subtitle_color));
				}else {
					textView.setTextColor(Color.parseColor(subTitleColor));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
    
}
