package com.obtatec.client.business.zxing.qrcode;

import android.view.View;

/**
 * "Visit" on the result dialog: closes it and opens the scanned URL in a web page.
 */
class VisitWebSiteListener implements View.OnClickListener {
    final CaptureActivity captureActivity;
    final String url;

    VisitWebSiteListener(CaptureActivity captureActivity, String url) {
        this.captureActivity = captureActivity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (captureActivity.dangerDialog != null) {
            captureActivity.dangerDialog.dismiss();
        }
        captureActivity.dialogShowing = false;
        captureActivity.openUrlPage(url);
    }
}
