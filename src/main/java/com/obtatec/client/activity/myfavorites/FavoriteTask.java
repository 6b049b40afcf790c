package com.obtatec.client.activity.myfavorites;

import com.obtatec.client.business.task.BaseTask;
import com.obtatec.client.business.util.LogUtil2;

class FavoriteTask extends BaseTask {
    final StoryDetailActivity activity;

    FavoriteTask(StoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onExecute() {
        LogUtil2.log("Story_DetailActivity", LogUtil2.getThreadName());
        if(this.activity.isFavoriteSending) {
            LogUtil2.log("Story_DetailActivity", LogUtil2.getThreadName() + "sendding, return!");
        } else if(this.activity.isFavorite == this.activity.sentFavoriteState) {
            LogUtil2.log("Story_DetailActivity", LogUtil2.getThreadName() + "state is same, return!  mIsFavorite = " + this.activity.isFavorite);
        } else {
            this.activity.sendFavorite();
        }

    }
}
