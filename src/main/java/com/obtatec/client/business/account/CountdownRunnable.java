/*
 * Posted 300 ms after the countdown dialog shows: it writes the current count, 5 unless changed,
 * into the text and schedules the first tick one second later.
 */
package com.obtatec.client.business.account;

import com.obtatec.client.R;

class CountdownRunnable implements Runnable {

    final AccountDialogManager owner;

    CountdownRunnable(AccountDialogManager accountDialogManager) {
        owner = accountDialogManager;
    }

    @Override
    public void run() {
        owner.countdownText.setText(String.format(owner.mActivity.getResources().getString(R.string.account_amigo_retry_countdown), "" + owner.countdown));
        owner.mHandler.sendEmptyMessageDelayed(0, 1000L);
    }
}
