/*
 * Handles a failed crop: it re-enables ClipPhotoActivity's confirm button so another attempt is
 * possible, then briefly shows the clip failure toast.
 */
package com.obtatec.client.activity.question;

import android.widget.Toast;

import com.obtatec.client.R;

class ShowToastTask implements Runnable {
    final ClipPhotoActivity activity;

    ShowToastTask(ClipPhotoActivity clipPhotoActivity) {
        this.activity = clipPhotoActivity;
    }

    @Override
    public void run() {
        this.activity.confirmButton.setEnabled(true);
        Toast.makeText(this.activity, R.string.clip_image_fail_error, Toast.LENGTH_SHORT).show();
    }
}
