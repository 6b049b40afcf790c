package com.obtatec.client.activity.myfavorites;

import android.view.View;

import com.obtatec.client.business.util.LogUtil2;

class LogClickListener implements View.OnClickListener {
    final StoryDetailActivity activity;

    LogClickListener(StoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogUtil2.log("Story_DetailActivity", LogUtil2.getThreadName());
    }
}
