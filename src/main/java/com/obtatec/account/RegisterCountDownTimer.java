/*
 * Countdown started by AccountService for task 26; each tick decrements a counter starting at 60,
 * and finishing does nothing.
 */
package com.obtatec.account;

import android.os.CountDownTimer;

/**
 * 注册倒数
 */
class RegisterCountDownTimer extends CountDownTimer {

    final AccountService accountService;

    private int countDown = 60;

    RegisterCountDownTimer(AccountService accountService, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.accountService = accountService;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        countDown--;
    }

    @Override
    public void onFinish() {

    }
}
