/*
 * Handles the contact screen's submit button by logging through the activity and then leaving the
 * screen with its exit animation.
 */
package com.obtatec.client.activity.feedback;

import android.view.View;

class ContactClickListener implements View.OnClickListener {

    final GNContactActivity activity;

    ContactClickListener(final GNContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.logSubmit();

        activity.back();
    }
}
