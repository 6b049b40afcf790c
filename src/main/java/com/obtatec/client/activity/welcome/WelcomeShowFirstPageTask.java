/*
 * Runnable posted from onCreate that selects page 0 once its delay ends.
 */
package com.obtatec.client.activity.welcome;

class WelcomeShowFirstPageTask implements Runnable {
    final GNWelcomeActivity activity;

    WelcomeShowFirstPageTask(GNWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.selectPage(0);
    }
}
