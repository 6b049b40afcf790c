/*
 * Runnable that detaches the owner's loading view from its root view and cancels the owner's
 * pending hide-loading task on the main handler.
 */
package com.obtatec.client.activity.base;

import android.view.ViewGroup;

import com.obtatec.client.GNApplication;

class ViewRemover implements Runnable {
    final BaseFragment owner;

    ViewRemover(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Does nothing until the owner has a root view.
        if (owner.rootView != null) {
            ((ViewGroup) owner.rootView).removeView(owner.loadingView);
            // Cancelling here keeps a queued hideLoadingRunnable from running after the view is
            // already removed.
            GNApplication.getMainHandler().removeCallbacks(owner.hideLoadingRunnable);
        }
    }
}
