/*
 * Handles the title bar's confirm action. It puts the adapter's selected-path list into dataBean
 * under "select_image_list", returns result 2006 so the folder screen finishes too, and closes.
 */
package com.obtatec.client.activity.imageScan;

import com.obtatec.client.view.shoppingmall.ClickCallback;

class TitleBarActionListener implements ClickCallback {
	final ImageScanAndSelectActivity activity;
	TitleBarActionListener(ImageScanAndSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick() {
		activity.dataBean.put("select_image_list", activity.adapter.getSelectedPaths());
		activity.setResult(2006);
		activity.finish();
	}
}
