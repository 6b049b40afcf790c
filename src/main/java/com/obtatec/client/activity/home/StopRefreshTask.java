package com.obtatec.client.activity.home;

class StopRefreshTask implements Runnable {
    final WebViewFragment fragment;

    StopRefreshTask(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
