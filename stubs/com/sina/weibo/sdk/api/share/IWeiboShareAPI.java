/*
 * Stand-in for the Weibo SDK's share API (com.sina.weibo.sdk.api.share), which is not served on
 * Maven Central: the members the app calls before sharing to Weibo.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    /** Whether the Weibo app is there to share through. */
    boolean checkEnvironment(boolean showDownloadDialog);

    /** Registers the app key with the Weibo app; false without it. */
    boolean registerApp();
}
