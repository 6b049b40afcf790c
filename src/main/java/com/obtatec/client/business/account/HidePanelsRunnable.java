/*
 * Posted by DialogFactory.showPanel 300 ms after the new panel begins fading in. It then sets both
 * the replaced layout and its button view GONE in one step.
 */
package com.obtatec.client.business.account;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 
 * 隐藏Panel的Runnable
 * 
 */
final class HidePanelsRunnable implements Runnable {
    final RelativeLayout layoutToHide;
    final TextView viewToHide;
    
    HidePanelsRunnable(RelativeLayout whyUpgrade, TextView toggleView) {
        this.layoutToHide = whyUpgrade;
        this.viewToHide = toggleView;
    }

    public void run() {
        this.layoutToHide.setVisibility(View.GONE);
        this.viewToHide.setVisibility(View.GONE);
    }
}
