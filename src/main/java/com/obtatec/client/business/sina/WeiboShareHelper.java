package com.obtatec.client.business.sina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.obtatec.client.business.util.LogUtil;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

/**
 * Shares a web page to Weibo: the title, the text and the link go to the Weibo app as one post.
 * The caller has checked the Weibo environment and registered the app with the share API.
 */
public class WeiboShareHelper {
    private static final String TAG = "WeiboShareHelper";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    /** Weibo's limit on the length of a post. */
    private static final int MAX_TEXT_LENGTH = 140;

    private final IWeiboShareAPI weiboShareApi;
    private final Activity activity;

    public WeiboShareHelper(IWeiboShareAPI weiboShareApi, Activity activity) {
        this.weiboShareApi = weiboShareApi;
        this.activity = activity;
    }

    /**
     * Posts title, content and url; the text is cut so that the whole post with its link stays
     * within Weibo's limit. The thumbnail is not sent with the text post.
     */
    public boolean shareWebpage(String title, String content, Bitmap thumbnail, String url) {
        if (weiboShareApi == null || !weiboShareApi.checkEnvironment(false)) {
            return false;
        }
        String link = url == null ? "" : url;
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
        }
        if (!TextUtils.isEmpty(content)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(content);
        }
        int room = MAX_TEXT_LENGTH - link.length() - 1;
        if (room < 0) {
            room = 0;
        }
        if (text.length() > room) {
            text.setLength(room);
        }
        if (link.length() > 0) {
            text.append(' ').append(link);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(WEIBO_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.logError(TAG, "weibo share failed " + e);
            return false;
        }
    }
}
