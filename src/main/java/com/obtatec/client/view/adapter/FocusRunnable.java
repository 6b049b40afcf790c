/*
 * Runnable that logs the current thread name and then makes the given list view request focus from
 * touch.
 */
package com.obtatec.client.view.adapter;

import android.widget.ListView;

import com.obtatec.client.business.util.LogUtil;

class FocusRunnable implements Runnable {
    final AbstractMyfavoriteBaseAdapter adapter;
    final ListView listView;

    FocusRunnable(AbstractMyfavoriteBaseAdapter adapter, ListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void run() {
        LogUtil.log("abstractMyfavoriteBaseAdapter", LogUtil.getThreadName());
        // Taking focus from touch leaves touch mode, so the list can hold a focused item.
        listView.requestFocusFromTouch();
    }
}
