/*
 * Pauses or resumes the countdown from the dialog switch. Checking only sets the pause flag, and
 * the next tick does the stopping. Unchecking restores savedCountdown into both the text and the
 * count and schedules the next tick 1.5 seconds later.
 */
package com.obtatec.client.business.account;

import com.obtatec.client.R;

class UpgradeSwitchListener implements ChangeListener {

    final AccountDialogManager owner;
    
    UpgradeSwitchListener(AccountDialogManager accountDialogManager) {
        owner = accountDialogManager;
    }

    @Override
    public void onChange(boolean checked) {
        owner.countdownPaused = checked;
        if (!checked && owner.countdownText != null) {
            owner.countdownText.setText(String.format(owner.mActivity.getResources().getString(R.string.account_amigo_retry_countdown), "" + owner.savedCountdown));
            owner.countdown = owner.savedCountdown;
            owner.mHandler.sendEmptyMessageDelayed(0, 1500L);
        }
    }
}
