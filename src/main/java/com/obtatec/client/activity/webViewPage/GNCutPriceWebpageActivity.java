/*
 * Third-party web page whose app-link scoring logs the calling thread, then submits score "3"
 * through a new RequestAction without calling the parent's version.
 */
package com.obtatec.client.activity.webViewPage;

import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.LogUtil;

public class GNCutPriceWebpageActivity extends ThirdPartyWebActivity{
    private final String TAG = "GNCutPriceWebpageActivity";

    @Override
    public void cumulateAppLinkScore() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        new RequestAction().submitScore(this, "3");
    }
}
