/*
 * Background task that sends the story's praise state, but only when no praise send is already
 * running and praiseState differs from the last state sent.
 */
package com.obtatec.client.activity.myfavorites;

import com.obtatec.client.business.task.BaseTask;
import com.obtatec.client.business.util.LogUtil;

class PraiseTask extends BaseTask {
    final StoryDetailActivity activity;

    PraiseTask(StoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onExecute() {
        LogUtil.log("Story_DetailActivity", LogUtil.getThreadName());
        // A call made while isPraiseSending is true just logs and returns, with no retry later.
        if(this.activity.isPraiseSending) {
            LogUtil.log("Story_DetailActivity", LogUtil.getThreadName() + "praise: sendding, return!");
        } else if(this.activity.praiseState == this.activity.sentPraiseState) {
            LogUtil.log("Story_DetailActivity", LogUtil.getThreadName() + "praise: state is same, return!  mIsFavorite = " + this.activity.isFavorite);
        } else {
            this.activity.sendPraise();
        }

    }
}
