/*
 * Posted by DialogFactory.revealPanel to set a layout GONE 300 ms after its fade-out animation
 * starts.
 */
package com.obtatec.client.business.account;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * 
 * 隐藏Panel的Runnable
 * 
 */
final class HideLayoutRunnable implements Runnable {
    final RelativeLayout layoutToHide;
    
    HideLayoutRunnable(RelativeLayout value) {
        this.layoutToHide = value;
    }
    public void run() {
        this.layoutToHide.setVisibility(View.GONE);
    }
}
