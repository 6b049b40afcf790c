/*
 * Item click and long-click callbacks for a header/footer grid that shift positions so the grid's
 * registered listeners receive indexes counted from the first data cell, not from the cells taken
 * by header rows.
 */
package com.obtatec.client.activity.shopcart;

import android.view.View;
import android.widget.AdapterView;

/** 
 * 该类中提供的OnItemClickListener和OnItemLongClickListener主要作用是忽略在GridView中添加的HeaderView<br>
 * 所占的位置，避免运行过程中出现输入与输出位置不匹配的情况
 */
class HeaderOffsetItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	HeaderOffsetItemListener(GridViewWithHeaderAndFooter gvAddr) {
		mGv = gvAddr;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		if (mGv.mOnItemClickListener != null) {
			// Each header fills a whole row of numColumns cells; with one header and 2 columns,
			// raw position 2 becomes 0. Taps on header cells give negative values and are dropped.
			int realPosition = position - mGv.getHeaderViewCount() * mGv.getNumColumnsCompat();//去除header所占位置
			if (realPosition >= 0) {
				mGv.mOnItemClickListener.onItemClick(adapterview, view, realPosition, id);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long id) {
		if (mGv.mOnItemLongClickListener != null) {
			int realPosition = position - mGv.getHeaderViewCount() * mGv.getNumColumnsCompat();//去除header所占位置
			if (realPosition >= 0) {
				mGv.mOnItemLongClickListener.onItemLongClick(adapterview, view, realPosition, id);
			}
		}
		// The long press is reported as handled whether or not a listener ran.
		return true;
	}

	private final GridViewWithHeaderAndFooter mGv;
}
