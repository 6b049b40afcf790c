package com.obtatec.client.activity.myfavorites;

class HideViewRunnable implements Runnable {
    final StoryDetailActivity activity;

    HideViewRunnable(StoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(this.activity.tipView != null) {
            this.activity.tipView.setVisibility(8);
        }

    }
}
