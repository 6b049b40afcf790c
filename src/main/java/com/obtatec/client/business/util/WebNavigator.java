package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;

/**
 * Opens a link in the app's web page (ThirdPartyWebActivity) from any context. isShowFootBar
 * asks the page for its bottom bar; a task's id goes along as "task_id" so that the page can
 * report the task as done.
 */
public class WebNavigator {
    private static final String TAG = "WebNavigator";

    public static void openWebPage(Context context, String url, boolean isShowFootBar) {
        openWebPageWithId(context, url, null, isShowFootBar);
    }

    public static void openWebPageWithId(Context context, String url, String taskId, boolean isShowFootBar) {
        if (context == null || TextUtils.isEmpty(url)) {
            LogUtil.log(TAG, LogUtil.getFunctionName() + " no url");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ThirdPartyWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("is_show_footbar", isShowFootBar);
        if (!TextUtils.isEmpty(taskId)) {
            intent.putExtra("task_id", taskId);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            CommonUtils.afterStartActivity((Activity) context);
        }
    }
}
