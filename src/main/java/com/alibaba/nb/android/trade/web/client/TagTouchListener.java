package com.alibaba.nb.android.trade.web.client;

import android.view.MotionEvent;
import android.view.View;

import com.obtatec.client.R;

class TagTouchListener implements View.OnTouchListener {

    final WebPageController controller;

    TagTouchListener(WebPageController controller) {
        this.controller = controller;
    }

    // marks the web view as touched by the user; the event is not consumed
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Set on every touch event, including moves. Nothing here resets it, so it stays true once
        // set.
        controller.webView.setTag(R.id.com_taobao_nb_sdk_webview_click, Boolean.valueOf(true));
        return false;
    }

}
