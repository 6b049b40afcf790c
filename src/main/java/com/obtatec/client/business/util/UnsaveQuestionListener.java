/*
 * Discard button of the question-draft exit dialog. It logs a statistics event and finishes the
 * activity with the exit animation without saving; unlike SaveQuestionListener, it works with any
 * Activity.
 */
package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.mobstat.StatService;

final class UnsaveQuestionListener implements DialogInterface.OnClickListener {
    final Activity activity;
    UnsaveQuestionListener(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Baidu statistics event
        StatService.onEvent(activity, "question_unsave", "question_unsave");
        activity.finish();
        CommonUtils.playExitAnimation(activity);
	}
}
