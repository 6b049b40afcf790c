/*
 * Resizes the avatar image to the measured width and height of the row's dropDownAnchor view;
 * ImageLoadListener posts it with a short delay after a successful load.
 */
package com.obtatec.client.view.adapter;

import android.widget.RelativeLayout;

class DelayedLayoutSizeRunnable implements Runnable {
    final ImageLoadListener listener;

    DelayedLayoutSizeRunnable(ImageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int w = this.listener.holder.dropDownAnchor.getMeasuredWidth();
        int h = this.listener.holder.dropDownAnchor.getMeasuredHeight();
        // Measured sizes stay zero until the anchor has been laid out, so this only gives useful
        // values when run after a layout pass.
        this.listener.holder.avatarImage.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
    }
}
