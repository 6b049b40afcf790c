/*
 * Handles a tap by logging the current thread name and then checking the hosting activity's
 * fast-double-click guard, returning early if it trips. The adapter's mContext must be a
 * BaseFragmentActivity for the cast.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.LogUtil;

class MyFavoriteClickListener implements View.OnClickListener {
	final AbstractMyfavoriteBaseAdapter adapter;
	MyFavoriteClickListener(AbstractMyfavoriteBaseAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		LogUtil.log("abstractMyfavoriteBaseAdapter", LogUtil.getThreadName());
		if(((BaseFragmentActivity)adapter.mContext).isFastDoubleClick()){
			return;
		}
	}
}
