/*
 * Listener for the agreement dialog's skip button; after logging the thread name it finishes
 * welcome setup, which requests loading info and stores the version name.
 */
package com.obtatec.client.activity.welcome;

import android.view.View;

import com.obtatec.client.business.util.LogUtil;

class WelcomeSkipClickListener implements View.OnClickListener {
    final GNWelcomeActivity activity;

    WelcomeSkipClickListener(GNWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogUtil.log("GNWelcomeActivity", LogUtil.getThreadName());
        this.activity.finishWelcomeSetup();
    }

}
