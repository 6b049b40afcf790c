/*
 * Runs 300 ms after a consumed Back press: it resets DialogFactory's state through the manager,
 * then hides the last-built dialog's panel.
 */
package com.obtatec.client.business.account;

import android.view.View;

class HideDialogRunnable implements Runnable {

    final BackKeyListener owner;

    HideDialogRunnable(BackKeyListener backKeyListener) {
        owner = backKeyListener;
    }

    @Override
    public void run() {
        owner.owner.resetAccountState();
        owner.owner.panelLayout.setVisibility(View.GONE);
    }
}
