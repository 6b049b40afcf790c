/*
 * Runnable that calls the activity's network-error toast method with its root layout.
 */
package com.obtatec.client.activity.sina;

class NetErrorRunnable implements Runnable {

	private final WeiboAuthActivity activity;

	NetErrorRunnable(WeiboAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showNetErrorToast(activity.rootLayout);
	}
}
