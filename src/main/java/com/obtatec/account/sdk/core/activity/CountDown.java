/*
 * Animates the login button's auto-login label with one to three dots as a CountDownTimer ticks;
 * finishing does nothing.
 */
package com.obtatec.account.sdk.core.activity;

import android.os.CountDownTimer;

import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.utils.LogUtil;

class CountDown extends CountDownTimer {

    final SDKAuthorizationActivity activity;
    private int count;

    public CountDown(SDKAuthorizationActivity activity, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        // Expected tick count, e.g. 4000 ms / 500 ms = 8. Each tick decrements it and count mod 4
        // picks the dots: 7 gives one, 6 two, 5 three, 4 leaves the label unchanged, then the
        // cycle repeats.
        count = (int) (millisInFuture / countDownInterval);
    }

    @Override
    public void onFinish() {
    }


    @Override
    public void onTick(long millisUntilFinished) {
        try {
            count--;
            if ((count % 4) == 3) {
                activity.mLoginBtn.setText(activity
                        .getString(ResourceUtil.getStringId("gn_account_will_auto_login")) + ".");
            } else if ((count % 4) == 2) {
                activity.mLoginBtn.setText(activity
                        .getString(ResourceUtil.getStringId("gn_account_will_auto_login")) + "..");
            } else if ((count % 4) == 1) {
                activity.mLoginBtn.setText(activity
                        .getString(ResourceUtil.getStringId("gn_account_will_auto_login")) + "...");
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
