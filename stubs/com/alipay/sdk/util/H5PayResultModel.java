/*
 * Stand-in for the Alipay SDK's H5PayResultModel (com.alipay.sdk.util): the answer of
 * PayTask.h5Pay, the url the page goes to afterwards.
 */
package com.alipay.sdk.util;

public class H5PayResultModel {
    private String returnUrl = "";

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}
