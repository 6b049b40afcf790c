/*
 * Handles the ask-question submit click. Each click is logged, but only a click that is not a fast
 * repeat, made while no submission is in progress, hides the input view's soft keyboard and starts
 * submitQuestion.
 */
package com.obtatec.client.activity.question;

import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.shoppingmall.ClickCallback;
import com.obtatec.framework.operation.image.KeyboardUtil;

class AskQuestionSubmitListener implements ClickCallback {
    final AskQuestionActivity activity;

    AskQuestionSubmitListener(AskQuestionActivity askQuestionActivity) {
        this.activity = askQuestionActivity;
    }

    @Override
    public void onClick() {
        LogUtil.log("AskQuestionActivity", LogUtil.getThreadName());
        if (!this.activity.isFastDoubleClick() && !this.activity.isSubmitting) {
            KeyboardUtil.hideKeyboard(this.activity, this.activity.inputView);
            this.activity.submitQuestion();
        }
    }
}
