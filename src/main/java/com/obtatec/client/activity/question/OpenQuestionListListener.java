/*
 * Handles taps on FaqListFragment's empty view. It opens QuestionListActivity from the fragment's
 * host activity, then reports the tap through reportEmptyClick, whose event name depends on the
 * list mode.
 */
package com.obtatec.client.activity.question;

import android.content.Intent;
import android.view.View;

class OpenQuestionListListener implements View.OnClickListener {
    final FaqListFragment fragment;

    OpenQuestionListListener(FaqListFragment faqListFragment) {
        this.fragment = faqListFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), QuestionListActivity.class);
        this.fragment.getActivity().startActivity(intent);
        this.fragment.reportEmptyClick();
    }
}
