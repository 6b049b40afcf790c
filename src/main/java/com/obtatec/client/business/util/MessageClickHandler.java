package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obtatec.client.activity.myfavorites.StoryDetailActivity;
import com.obtatec.client.model.ActivityMessage;
import com.obtatec.client.model.StoryMessage;

/**
 * A tap on an activity message opens the message's page in the app's web page; a tap on a story
 * message opens the story's page. A message without a link opens nothing.
 */
public class MessageClickHandler {
    private static final String TAG = "MessageClickHandler";

    public static void handleClick(Activity activity, ActivityMessage message) {
        if (message == null || TextUtils.isEmpty(message.url)) {
            LogUtil.log(TAG, LogUtil.getFunctionName() + " no url");
            return;
        }
        WebNavigator.openWebPage(activity, message.url, true);
    }

    public static void onStoryMessageClick(Activity activity, StoryMessage message) {
        if (message == null || TextUtils.isEmpty(message.url)) {
            LogUtil.log(TAG, LogUtil.getFunctionName() + " no url");
            return;
        }
        Intent intent = new Intent(activity, StoryDetailActivity.class);
        intent.putExtra("url", message.url);
        try {
            intent.putExtra("id", Integer.parseInt(message.id));
        } catch (NumberFormatException e) {
            LogUtil.log(TAG, "story id " + message.id);
        }
        intent.putExtra("is_show_footbar", false);
        activity.startActivity(intent);
        CommonUtils.afterStartActivity(activity);
    }
}
