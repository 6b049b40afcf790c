/*
 * Immediate twin of DelayedLayoutSizeRunnable, posted without delay when the avatar load fails; it
 * gives avatarImage the dropDownAnchor's measured width and height.
 */
package com.obtatec.client.view.adapter;

import android.widget.RelativeLayout;

class LayoutSizeRunnable implements Runnable {
    final ImageLoadListener listener;

    LayoutSizeRunnable(ImageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int w = this.listener.holder.dropDownAnchor.getMeasuredWidth();
        int h = this.listener.holder.dropDownAnchor.getMeasuredHeight();
        // The new RelativeLayout params carry no rules, so any alignment set earlier on the avatar
        // is dropped.
        this.listener.holder.avatarImage.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
    }
}
