/*
 * Creates the one LocalBusiness, with its worker thread, when this class is first accessed.
 */
package com.obtatec.framework.operation.local;

class InstanceHolder {
	private InstanceHolder() {
	}

	static LocalBusiness instance = new LocalBusiness();
}
