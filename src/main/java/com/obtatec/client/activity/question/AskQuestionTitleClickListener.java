/*
 * Wraps the title bar's click handling on the ask-question screen. Each click is logged, and a
 * click on the left title button also records a "question_back" analytics event before the view is
 * handed to the title bar.
 */
package com.obtatec.client.activity.question;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.shoppingmall.GNTitleBar;

class AskQuestionTitleClickListener implements View.OnClickListener {
    final AskQuestionActivity activity;
    final GNTitleBar titleBar;

    AskQuestionTitleClickListener(AskQuestionActivity askQuestionActivity, GNTitleBar gNTitleBar) {
        this.activity = askQuestionActivity;
        this.titleBar = gNTitleBar;
    }

    @Override
    public void onClick(View view) {
        LogUtil.log("AskQuestionActivity", LogUtil.getThreadName());
        switch (view.getId()) {
            case R.id.btn_left_title /* 2131296373 */:
                StatService.onEvent(this.activity, "question_back", "top_back");
                break;
            default:
                break;
        }
        // Delegation runs for every view id, analytics or not, so the title bar's own click
        // behavior is always kept.
        this.titleBar.onClick(view);
    }
}
