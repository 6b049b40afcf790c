/*
 * Expand handler bound by DialogFactory.bindExpandClick. It shows the hint again, restores
 * panelLayout and titleView and fades answerLayout out. It then flips the shared flag and reports
 * it.
 */
package com.obtatec.client.business.account;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RevealPanelClickListener implements View.OnClickListener {
    final TextView hintView;
    final RelativeLayout panelLayout;
    final RelativeLayout answerLayout;
    final Activity activity;
    final TextView titleView;
    
    RevealPanelClickListener(TextView toggleView, Activity activity, RelativeLayout panelLayout, TextView titleView,
            RelativeLayout answerLayout) {
        this.hintView = toggleView;
        this.activity = activity;
        this.panelLayout = panelLayout;
        this.titleView = titleView;
        this.answerLayout = answerLayout;
    }
    
    public void onClick(View v) {
        this.hintView.setVisibility(View.VISIBLE);
        DialogFactory.revealPanel(activity, panelLayout, titleView, answerLayout);
        // The flip still comes before notifyChange, so the listener sees the flag as it is after
        // this click.
        DialogFactory.toggleExpanded();
        DialogFactory.notifyChange();
    }
}
