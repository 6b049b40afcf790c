/*
 * Builds the photo clipping view for ClipPhotoActivity. It creates a PhotoClipLayout from the
 * intent's "intent_flag" extra and stores it in the activity's clipLayout field. initClipLayout
 * then configures it, and only after that is it attached to contentLayout, filling both
 * dimensions.
 */
package com.obtatec.client.activity.question;

import android.widget.LinearLayout;

import com.obtatec.client.view.widget.PhotoClipLayout;

class AddClipViewTask implements Runnable {
    final ClipPhotoActivity activity;

    AddClipViewTask(ClipPhotoActivity clipPhotoActivity) {
        this.activity = clipPhotoActivity;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.activity.clipLayout = new PhotoClipLayout(this.activity, this.activity.getIntent().getStringExtra("intent_flag"));
        this.activity.initClipLayout();
        this.activity.contentLayout.addView(this.activity.clipLayout, layoutParams);
    }
}
