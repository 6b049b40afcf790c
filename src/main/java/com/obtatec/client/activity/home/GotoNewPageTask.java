package com.obtatec.client.activity.home;

class GotoNewPageTask implements Runnable {
    final WebViewFragment fragment;

    GotoNewPageTask(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            this.fragment.setIsGotoNewPage();
        } catch (Exception e) {
        }
    }
}
