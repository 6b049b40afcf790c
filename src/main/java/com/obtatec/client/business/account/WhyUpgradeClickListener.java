/*
 * Toggle handler for createUpgradeDialog. It hides the hint, shows the why-upgrade explanation
 * through DialogFactory.showPanel so the upgrade panel and confirm view are hidden shortly after,
 * and logs the analytics event. The shared flag is neither flipped nor reported here.
 */
package com.obtatec.client.business.account;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class WhyUpgradeClickListener implements View.OnClickListener {
    final TextView hintView;
    final TextView titleView;
    final RelativeLayout panelLayout;
    final Activity activity;
    final RelativeLayout answerLayout;
    
    WhyUpgradeClickListener(TextView hintView, Activity activity, RelativeLayout panelLayout, TextView titleView,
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
