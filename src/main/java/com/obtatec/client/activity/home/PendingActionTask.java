package com.obtatec.client.activity.home;

class PendingActionTask implements Runnable {
    final WebViewFragment fragment;

    PendingActionTask(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.hideLoading();
    }
}
