/*
 * A single business whose thread is named LocalBuisiness, and post always goes to the shared
 * instance's handler, even when called on another object.
 */
package com.obtatec.framework.operation.local;

/**
 * 本地业务
 */
public class LocalBusiness extends BaseBusiness {

	private static final String TAG = "LocalBuisiness";

	LocalBusiness() {
		super(TAG);
	}

	public static LocalBusiness getInstance() {
		return InstanceHolder.instance;
	}

	@Override
	public void post(Runnable run) {
		getInstance().getHandler().post(run);
	}
}
