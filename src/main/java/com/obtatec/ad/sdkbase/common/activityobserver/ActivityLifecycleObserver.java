/*
 * Abstract base holding a lifecycle callback for subclasses, a public window state that starts at
 * ON_START, and the class name of the activity given at construction.
 */
package com.obtatec.ad.sdkbase.common.activityobserver;

import android.app.Activity;

import com.obtatec.ad.sdkbase.common.callback.LifecycleCallback;

public abstract class ActivityLifecycleObserver {

	private static final String TAG = ActivityLifecycleObserver.class.getSimpleName();
	
	public enum EWindowState {
		ON_START, ON_STOP,
		START_MAINACTIVITY,
		NEED_RESTART_MAINACTIVITY
	}

	protected LifecycleCallback callback;
	public EWindowState windowState = EWindowState.ON_START;
	private String activityName;
	
	protected ActivityLifecycleObserver(Activity activity, LifecycleCallback callback) {
		this.callback = callback;
		// Only the class name is kept, not the activity itself.
		this.activityName = activity.getClass().getName();
	}
	
}
