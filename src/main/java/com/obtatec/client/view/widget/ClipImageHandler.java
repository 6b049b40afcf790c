package com.obtatec.client.view.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Main-thread side of the photo load: puts the decoded photo into the zoom view, fitted to the
 * screen width and centred in the clip area.
 */
class ClipImageHandler extends Handler {
    static final int MSG_LOADED = 1;
    static final int MSG_FAILED = 2;
    final PhotoClipLayout layout;

    ClipImageHandler(PhotoClipLayout layout) {
        super(Looper.getMainLooper());
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_LOADED || layout.clipBitmap == null) {
            return;
        }
        int width = layout.screenWidth;
        int height = (int) ((long) layout.clipBitmap.getHeight() * width / Math.max(1, layout.clipBitmap.getWidth()));
        layout.offsetX = 0;
        layout.offsetY = Math.max(0, (layout.clipHeight - height) / 2);
        layout.clipView.setImageBitmap(layout.clipBitmap);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
        lp.leftMargin = layout.offsetX;
        lp.topMargin = layout.offsetY;
        if (layout.clipView.getParent() == null) {
            layout.addView(layout.clipView, lp);
        } else {
            layout.clipView.setLayoutParams(lp);
        }
    }
}
