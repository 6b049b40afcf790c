/*
 * Save button of the question-draft exit dialog. It logs a statistics event, asks the
 * AskQuestionActivity to save the question, then finishes the activity and plays the exit
 * animation.
 */
package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.mobstat.StatService;
import com.obtatec.client.activity.question.AskQuestionActivity;

final class SaveQuestionListener implements DialogInterface.OnClickListener {
    final Activity activity;
    SaveQuestionListener(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Baidu statistics event
        StatService.onEvent(activity, "question_save", "question_unsave");
        ((AskQuestionActivity)activity).saveQuestion();
        // Saving is done before finish() is requested.
        activity.finish();
        CommonUtils.playExitAnimation(activity);
	}
}
