/*
 * Runnable that scheduleReload posts on the main handler; running it only calls the fragment's
 * randomizeProgressColor.
 */
package com.obtatec.client.activity.category;

class ReloadTask implements Runnable {
    final SubCategoryFragment fragment;

    ReloadTask(final SubCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.randomizeProgressColor();
    }
}
