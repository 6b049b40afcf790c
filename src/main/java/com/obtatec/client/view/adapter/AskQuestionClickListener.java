/*
 * Opens the question list screen when its view is clicked, using the context held by the given
 * CommentsAdapter, and then records an analytics event through StatService.
 */
package com.obtatec.client.view.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.question.QuestionListActivity;
import com.obtatec.client.business.util.LogUtil;

final class AskQuestionClickListener implements View.OnClickListener {

    final CommentsAdapter adapter;

    AskQuestionClickListener(CommentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        LogUtil.log("CommentsAdapter", LogUtil.getThreadName());
        // The cast assumes the adapter's context is a BaseFragmentActivity; a fast repeat click
        // returns here, so neither the screen start nor the event happens twice.
        if (((BaseFragmentActivity) adapter.mContext).isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(adapter.mContext, QuestionListActivity.class);
        adapter.mContext.startActivity(intent);
        StatService.onEvent(adapter.mContext, "q_answer", "q_answer");
    }
}
