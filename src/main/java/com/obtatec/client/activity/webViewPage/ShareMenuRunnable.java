/*
 * Opens the activity's share sheet, building it on first use and reusing it afterwards, then wires
 * each share target to the activity's click handler and lets the activity finish its share setup.
 */
package com.obtatec.client.activity.webViewPage;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.ActionSheetDialog;

class ShareMenuRunnable implements Runnable {
	final BaseWebViewActivity activity;
	ShareMenuRunnable(BaseWebViewActivity _a) { activity = _a;}
	@Override
	public void run() {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
        try {
                // The dialog is cached on the activity, so later runs skip building it.
                if (activity.shareDialog==null) {
                    activity.shareDialog = (ActionSheetDialog) DialogFactory.buildPromptDialog(activity);
                }
                // Guards the setup in case the dialog is still null after building.
                if (activity.shareDialog!=null) {
                	activity.shareDialog.setTitle(R.string.menu_share);
                	activity.shareDialog.show();
                	activity.shareDialog.showCloseButton();
                	activity.shareDialog.setCanceledOnTouchOutside(true);
                	activity.shareDialog.setOnDismissListener(new DismissListener(this));
                	// All five share targets send their clicks to the activity's onClick.
                	activity.shareDialog.getContentView().findViewById(R.id.sns_webchat_wechat).setOnClickListener(activity);
                	activity.shareDialog.getContentView().findViewById(R.id.sns_webchat_friendcircle).setOnClickListener(activity);
                	activity.shareDialog.getContentView().findViewById(R.id.sns_webchat_webo).setOnClickListener(activity);
                	activity.shareDialog.getContentView().findViewById(R.id.sns_webchat_qq).setOnClickListener(activity);
                	activity.shareDialog.getContentView().findViewById(R.id.sns_webchat_copylink).setOnClickListener(activity);
                }
                // Runs whether or not a dialog was set up.
                activity.finishShareSetup();
        } catch (Exception e) {
                e.printStackTrace();
        }
        // This sits outside the try, so the share event is logged even if setup threw.
        StatService.onEvent(activity, "web_tools", "share");
	         
	}
}
