/*
 * Builds a block with an optional title bar over a three-column operation grid and refreshes it
 * from JSON. The constructor inflates the layout and wires the grid, the title bar and an
 * OperationThreeAdapter. Each bindData call gives the adapter the whole object, then sizes the
 * grid and sets the title bar from the module_layout part.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.view.adapter.OperationThreeAdapter;

import org.json.JSONObject;

public class ModuleThreeView implements com.obtatec.client.view.widget.JsonBlockView{

	private static final String TAG = "OprationThreeView";
	private View mView;
	private Context mContext;

	public GridView gridView;
	public OprationTitleBar titleBar;
	public OperationThreeAdapter adapter;

	public ModuleThreeView(Context context) {
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.operation_three_layout,
				null);
		initView();
	}

	private void initView() {
		gridView = (GridView) mView.findViewById(R.id.operation_grid);
		// A fully transparent selector hides the pressed highlight on cells.
		gridView.setSelector(new ColorDrawable(0x00000000));
		titleBar = (OprationTitleBar) mView.findViewById(R.id.top_title);
		adapter = new OperationThreeAdapter(mContext);
		gridView.setOnItemClickListener(adapter);
	}

	@Override
	public void bindData(JSONObject jsonData) {
		if(mView == null || jsonData == null){
			return;
		}			
		JSONObject mJsonObject = jsonData.optJSONObject("module_layout");
		// Without module_layout nothing changes, not even the adapter data.
		if(mJsonObject == null){
			return;
		}
		adapter.setModuleData(jsonData);
		// The adapter is attached only on the first successful bind; later binds just update its
		// data.
		if(gridView.getAdapter() == null){
			gridView.setAdapter(adapter); 
		}	
		CommonUtils.adjustGridView(gridView, adapter, 3, R.dimen.operation_gridview_margingleft);
		// A value of 0 hides the bar; a missing key gives -1, so any other value shows it.
		if(mJsonObject.optInt("title_switch", -1) == 0){
			titleBar.setVisibility(View.GONE);
		}else{
			titleBar.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(mJsonObject.optString("title"))){
				titleBar.setTitle(mJsonObject.optString("title"));
				titleBar.setTitleVisible(true);
			}else{
				titleBar.setTitleVisible(false);
			}				
			titleBar.loadTitleImage(mJsonObject.optString("title_img"));				
		}
	}

	@Override
	public View getView() {
		return mView;
	}

}
