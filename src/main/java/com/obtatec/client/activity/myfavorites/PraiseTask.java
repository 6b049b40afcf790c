package com.obtatec.client.activity.myfavorites;

import com.obtatec.client.business.task.BaseTask;
import com.obtatec.client.business.util.LogUtil2;

class PraiseTask extends BaseTask {
    final StoryDetailActivity activity;

    PraiseTask(StoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onExecute() {
        LogUtil2.log("Story_DetailActivity", LogUtil2.getThreadName());
        if(this.activity.isPraiseSending) {
            LogUtil2.log("Story_DetailActivity", LogUtil2.getThreadName() + "praise: sendding, return!");
        } else if(this.activity.praiseState == this.activity.sentPraiseState) {
            LogUtil2.log("Story_DetailActivity", LogUtil2.getThreadName() + "praise: state is same, return!  mIsFavorite = " + this.activity.isFavorite);
        } else {
            this.activity.sendPraise();
        }

    }
}
