/*
 * Quit button of the web-page exit dialog. It logs, then calls goBack() on the activity, which
 * must be a BaseWebViewActivity; it does not finish the activity itself.
 */
package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.obtatec.client.activity.webViewPage.BaseWebViewActivity;

final class WebViewExitListener implements DialogInterface.OnClickListener {
    final Activity activity;
    WebViewExitListener(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.log("webviewtest", "dialog exit page  from dialog");
        ((BaseWebViewActivity) activity).goBack();
        
    }
}
