package com.obtatec.client.activity.home;

class LoadTimeoutTask implements Runnable {
    final WebViewFragment fragment;

    LoadTimeoutTask(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A page still loading when the time is up is stopped and the blank page shown instead.
        if (!this.fragment.isPageStopped() && this.fragment.mWebView.getProgress() < 100) {
            this.fragment.mWebView.stopLoading();
            this.fragment.mWebView.loadUrl(this.fragment.blankUrl);
            this.fragment.showBlankPage();
            this.fragment.showNetErrToast();
        }
    }
}
