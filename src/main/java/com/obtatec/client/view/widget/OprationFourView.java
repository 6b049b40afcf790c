/*
 * Operation block holding a title bar and four item views inflated from a layout. bindData does
 * nothing without a "module_layout" object. Otherwise it prepares and binds each item by index to
 * the same JSON and sets the title bar from that object. getView returns the inflated root.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;

/**四个配置对象展示
 *
 */
public class OprationFourView extends RelativeLayout implements JsonBlockView{
	/**
	 * Slot count, also passed to each item's bind as the total.
	 */
	private final int COUNT = 4;
	private OprationTitleBar titleBar;
	private ActiveOprationItem[] items = new ActiveOprationItem[COUNT];
	private View mView;
	private Context mContext;
	
	public OprationFourView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public OprationFourView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public OprationFourView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	private void init(){
		mView=View.inflate(mContext, R.layout.blockview_oparation4, this);
		// The layout is attached to this view, so these lookups search its inflated children.
		titleBar=(OprationTitleBar)findViewById(R.id.oprationtitlebar_oparation4);
		items[0]=(ActiveOprationItem)findViewById(R.id.itemview1_oprationw);
		items[1]=(ActiveOprationItem)findViewById(R.id.itemview2_oprationw);
		items[2]=(ActiveOprationItem)findViewById(R.id.itemview3_oprationw);
		items[3]=(ActiveOprationItem)findViewById(R.id.itemview4_oprationw);
	}

	@Override
	public void bindData(JSONObject jsonData) {
		// Nothing is bound without "module_layout"; each item passes through
		// CommonUtils.initOperationItem on every call before bind.
		if(mView == null || jsonData == null) return;
		JSONObject layoutInfo=jsonData.optJSONObject("module_layout");
		if(layoutInfo != null){
			for(int i = 0; i < COUNT; i++){
				CommonUtils.initOperationItem(items[i], mContext);
				// Every item gets the whole JSON plus its own index, from 0 to 3.
				items[i].bind(jsonData, i, COUNT);
			}
			// Only a "title_switch" of exactly 0 hides the bar; a missing key reads as -1 and
			// shows it.
			if(layoutInfo.optInt("title_switch",-1)==0){
				// 不展示标题
	        	titleBar.setVisibility(GONE);
	        }else{
	        	titleBar.setVisibility(VISIBLE);
	        	// optString yields an empty string for a missing key, which hides the title text.
	        	if(!TextUtils.isEmpty(layoutInfo.optString("title"))){
	        		titleBar.setTitle(layoutInfo.optString("title"));
	        		titleBar.setTitleVisible(true);
	        	}else{
	        		titleBar.setTitleVisible(false);
	        	}
	        	// The image is loaded from "title_img" whether or not a title is shown.
	        	titleBar.loadTitleImage(layoutInfo.optString("title_img"));
	        }
		}
	}

	@Override
	public View getView() {
		return mView;
	}

}
