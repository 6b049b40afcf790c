/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not served on Maven
 * Central: the web payment hand-over the web pages call. No payment is made here: every payment
 * answers unpaid (no return url), so the page stays where it is; a trade payment (pay) answers
 * resultStatus 6001.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    /** Alipay's code for a payment the user did not complete. */
    public static final String RESULT_UNPAID = "6001";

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

    /** Pays an order string; answers unpaid, in the SDK's "resultStatus={..};memo={..};result={..}" form. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + RESULT_UNPAID + "};memo={};result={}";
    }
}
