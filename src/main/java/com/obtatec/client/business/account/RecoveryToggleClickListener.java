/*
 * Toggle handler for the dialog from createPhoneDialogWithCallback. It logs an analytics event and
 * hides the hint view. It then flips DialogFactory's shared flag and swaps panelLayout in for
 * answerLayout and titleView.
 */
package com.obtatec.client.business.account;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 
 * 用于响应手机号登录用户提醒框的按钮点击
 * 
 */
final class RecoveryToggleClickListener implements View.OnClickListener {
    final RelativeLayout panelLayout;
    final RelativeLayout answerLayout;
    final Activity activity;
    final TextView titleView;
    final TextView hintView;
    
    /**
     * 为当前的hintView绑定监听，相关视图做响应填入，当hintView点击的时候。
     * 通过提供的panelLayout，answerLayout，titleView实现界面部分的响应.
     */
    RecoveryToggleClickListener(Activity activity, TextView hintView,
            RelativeLayout panelLayout, TextView titleView, RelativeLayout answerLayout) {
        this.activity = activity;
        this.hintView = hintView;
        this.panelLayout = panelLayout;
        this.titleView = titleView;
        this.answerLayout = answerLayout;
    }

    public void onClick(View v) {
        com.baidu.mobstat.StatService.onEvent(activity, "A/C_upgrade", "why_upgrade");
        this.hintView.setVisibility(View.GONE);
        // The flag is flipped before notifyChange, so the change listener gets the new value: on a
        // fresh flag, the first click reports true.
        DialogFactory.toggleExpanded();
        DialogFactory.showPanel(activity, panelLayout, titleView, answerLayout);
        DialogFactory.notifyChange();
    }
}
