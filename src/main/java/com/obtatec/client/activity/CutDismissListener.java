/*
 * When a dialog closes, logs the thread name under Cut_Page and recycles the Bitmap stored under
 * "bitmap" in the MyBean tag of the view given at construction.
 */
package com.obtatec.client.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.image.BitmapRecycler;

class CutDismissListener implements DialogInterface.OnDismissListener {

	final GNCutActivity activity;
	
	final View view;
	
	CutDismissListener(final GNCutActivity activity, final View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onDismiss(final DialogInterface dialog) {
		LogUtil.log("Cut_Page", LogUtil.getThreadName());
		// The view's tag must still hold that MyBean when the dialog is dismissed.
		final MyBean map = (MyBean) view.getTag();
		BitmapRecycler.recycle((Bitmap) map.get("bitmap"));
	}

}
