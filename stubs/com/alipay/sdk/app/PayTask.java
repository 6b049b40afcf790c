/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not served on Maven
 * Central: the web payment hand-over the web pages call. No payment is made here: every payment
 * answers unpaid (no return url), so the page stays where it is.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Takes over an H5 payment url; answers unpaid with no url to return to. */
    public H5PayResultModel h5Pay(String url, boolean showLoading) {
        H5PayResultModel result = new H5PayResultModel();
        result.setReturnUrl("");
        return result;
    }
}
