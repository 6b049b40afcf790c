/*
 * Click handler on the story page whose only action is to log the current thread name under the
 * story detail tag.
 */
package com.obtatec.client.activity.myfavorites;

import android.view.View;

import com.obtatec.client.business.util.LogUtil;

class LogClickListener implements View.OnClickListener {
    final StoryDetailActivity activity;

    LogClickListener(StoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogUtil.log("Story_DetailActivity", LogUtil.getThreadName());
    }
}
