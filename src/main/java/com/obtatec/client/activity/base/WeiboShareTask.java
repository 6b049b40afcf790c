/*
 * Shares a web page to Weibo using the title, content, thumbnail and url captured at construction.
 * The share API is created lazily and stored on the activity, so later tasks reuse it. Sharing
 * proceeds only when the environment check passes, and the app is registered before shareWebpage
 * is called. Exceptions are printed and not rethrown.
 */
package com.obtatec.client.activity.base;

import android.graphics.Bitmap;

import com.obtatec.client.business.sina.WeiboShareHelper;
import com.obtatec.client.business.util.LogUtil;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

class WeiboShareTask implements Runnable {
    final BaseFragmentActivity activity;
    final String shareTitle;
    final String shareContent;
    final Bitmap thumbnail;
    final String url;

    WeiboShareTask(BaseFragmentActivity activity, String shareTitle, String shareContent, Bitmap thumbnail, String url) {
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.thumbnail = thumbnail;
        this.url = url;
    }

    @Override
    public void run() {
        LogUtil.log("BaseFragmentActivity", LogUtil.getThreadName());
        try {
            if (this.activity.weiboShareApi == null) {
                this.activity.weiboShareApi = WeiboShareSDK.createWeiboAPI(this.activity, "YOUR_WEIBO_APP_KEY");
            }
            // When the check fails, nothing is shared and the task ends silently.
            if (this.activity.weiboShareApi.checkEnvironment(true)) {
                WeiboShareHelper wh = new WeiboShareHelper(this.activity.weiboShareApi, this.activity);
                this.activity.weiboShareApi.registerApp();
                wh.shareWebpage(this.shareTitle, this.shareContent, this.thumbnail, this.url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
