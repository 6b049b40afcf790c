/*
 * Toggle handler for the dialog from createUpgradeDialogWithCallback. It logs an analytics event,
 * hides the hint and flips DialogFactory's shared flag. It then swaps the explanation panel in
 * through showPanel and reports the flag to the change listener.
 */
package com.obtatec.client.business.account;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class UpgradeToggleClickListener implements View.OnClickListener {
    final TextView hintView;
    final RelativeLayout panelLayout;
    final RelativeLayout answerLayout;
    final Activity activity;
    final TextView titleView;
    
    UpgradeToggleClickListener(Activity activity, TextView hintView, RelativeLayout panelLayout, TextView titleView,
            RelativeLayout answerLayout) {
        this.activity = activity;
        this.hintView = hintView;
        this.panelLayout = panelLayout;
        this.titleView = titleView;
        this.answerLayout = answerLayout;
    }

    public void onClick(View v) {
        com.baidu.mobstat.StatService.onEvent(activity, "A/C_upgrade", "why_upgrade");
        this.hintView.setVisibility(View.GONE);
        // The order is flip, swap, then notify, so the listener receives the value after this
        // click.
        DialogFactory.toggleExpanded();
        DialogFactory.showPanel(activity, panelLayout, titleView, answerLayout);
        DialogFactory.notifyChange();
    }
}
