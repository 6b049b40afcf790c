/*
 * Delayed step of the 2G reset: it calls ActivityStack.finishAll(), then removes every pending
 * callback and message from the main handler.
 */
package com.obtatec.client.business.util;

import com.obtatec.client.GNApplication;
import com.obtatec.client.business.core.ActivityStack;

class TwogResetRunnable implements Runnable {
    final TwogResetListener resetListener;
    TwogResetRunnable(TwogResetListener resetListener) {
        this.resetListener = resetListener;
    }
    
    public void run() {
        ActivityStack.getInstance().finishAll();
        GNApplication.getMainHandler().removeCallbacksAndMessages(null);
    }
}
