/*
 * Callbacks that HomeKeyReceiver invokes when it recognises a home-key or recent-apps broadcast.
 */
package com.obtatec.client.activity.floatwindow;

public interface HomeWatcherListener {   
    public void onHomePressed();   
    public void onHomeLongPressed();   
    public void onRecentAppsPressed();
}
