/*
 * Gives an image the measured width and height of a layout, wrapped as a Runnable so it can run at
 * a later point.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class LayoutSyncRunnable implements Runnable {
    final AbstractMyfavoriteBaseAdapter adapter;
    final RelativeLayout layout;
    final ImageView image;

    LayoutSyncRunnable(AbstractMyfavoriteBaseAdapter adapter, RelativeLayout layout, ImageView image) {

        this.adapter = adapter;
        this.layout = layout;
        this.image = image;
    }

    @Override
    public void run() {
        // Measured sizes stay 0 until the layout has been through a measure pass, so running this
        // earlier gives the image zero size.
        int width = layout.getMeasuredWidth();
        int height = layout.getMeasuredHeight();

        // Fresh params carry no RelativeLayout rules, so any alignment the image had is dropped.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        image.setLayoutParams(params);
    }
}
