/*
 * Background task that sends the story's favorite state, but only when no favorite send is already
 * running and the current state differs from the last state sent.
 */
package com.obtatec.client.activity.myfavorites;

import com.obtatec.client.business.task.BaseTask;
import com.obtatec.client.business.util.LogUtil;

class FavoriteTask extends BaseTask {
    final StoryDetailActivity activity;

    FavoriteTask(StoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onExecute() {
        LogUtil.log("Story_DetailActivity", LogUtil.getThreadName());
        // A call made while isFavoriteSending is true just logs and returns, so the request is
        // dropped rather than queued or retried.
        if(this.activity.isFavoriteSending) {
            LogUtil.log("Story_DetailActivity", LogUtil.getThreadName() + "sendding, return!");
        } else if(this.activity.isFavorite == this.activity.sentFavoriteState) {
            LogUtil.log("Story_DetailActivity", LogUtil.getThreadName() + "state is same, return!  mIsFavorite = " + this.activity.isFavorite);
        } else {
            this.activity.sendFavorite();
        }

    }
}
