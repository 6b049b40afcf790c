package com.obtatec.ad.sdkbase.common.callback;

/**
 * Callback held by an ActivityLifecycleObserver for the window state changes it watches.
 */
public interface LifecycleCallback {
}
