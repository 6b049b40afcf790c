/*
 * Toggle handler for createPhoneDialog. It hides the hint, shows the why panel through
 * DialogFactory.showPanel so the recover panel and confirm view are hidden shortly after, and logs
 * the analytics event. The shared flag is neither flipped nor reported here.
 */
package com.obtatec.client.business.account;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class WhyRecoveryClickListener implements View.OnClickListener {
    final TextView hintView;
    final RelativeLayout panelLayout;
    final RelativeLayout answerLayout;
    final TextView titleView;
    final Activity activity;
    
    WhyRecoveryClickListener(TextView hintView, Activity activity, RelativeLayout panelLayout, TextView titleView,
            RelativeLayout answerLayout) {
        this.hintView = hintView;
        this.activity = activity;
        this.panelLayout = panelLayout;
        this.titleView = titleView;
        this.answerLayout = answerLayout;
    }

    public void onClick(View v) {
        this.hintView.setVisibility(View.GONE);
        DialogFactory.showPanel(activity, panelLayout, titleView, answerLayout);
    com.baidu.mobstat.StatService.onEvent(activity, "A/C_upgrade", "why_upgrade");
    }
}
