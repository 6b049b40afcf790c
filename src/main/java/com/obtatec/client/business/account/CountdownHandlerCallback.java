/*
 * Handles each countdown tick from the manager's handler by lowering the count. While not paused,
 * it reschedules itself every second, rewrites the text, and dismisses the countdown dialog at
 * zero. A tick that arrives while paused drops queued ticks and stores the remaining seconds for
 * UpgradeSwitchListener to resume from.
 */
package com.obtatec.client.business.account;

import android.os.Handler.Callback;
import android.os.Message;

import com.obtatec.client.R;

class CountdownHandlerCallback implements Callback {

    final AccountDialogManager owner;

    CountdownHandlerCallback(AccountDialogManager accountDialogManager) {
        owner = accountDialogManager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Decrements even on a paused tick. Example: with 4 shown and pause set, the next tick
        // makes 3 and saves 3; with 3 shown it makes 2 and saves 2.
        owner.countdown--;
        if (!owner.countdownPaused) {
            if (owner.countdown > 0) {
                owner.mHandler.sendEmptyMessageDelayed(0, 1000L);
                if (owner.countdownText != null) {
                    owner.countdownText.setText(String.format(owner.mActivity.getResources().getString(R.string.account_amigo_retry_countdown), "" + owner.countdown));
                }
            } else if (owner.countdown == 0 && !owner.countdownPaused) {
                if (owner.countdownText != null) {
                    owner.mHandler.removeMessages(0);
                    // Dismissing fires DialogDismissListener, which also clears the handler.
                    owner.dismissDialog(owner.countdownDialog);
                }
            }
        } else {
            // paused: keep the remaining seconds, at least 2, for resuming
            owner.mHandler.removeMessages(0);
            if (owner.countdown > 2) {
                owner.savedCountdown = owner.countdown;
            } else {
                owner.savedCountdown = 2;
            }
        }
        return false;
    }
}
