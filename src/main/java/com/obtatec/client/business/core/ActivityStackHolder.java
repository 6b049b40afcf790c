/*
 * Holds the single ActivityStack returned by ActivityStack.getInstance, created when this holder
 * class is first initialized.
 */
package com.obtatec.client.business.core;

/**
 * 单例模式：Bill Pugh方法
 */
class ActivityStackHolder {

	static ActivityStack instance = new ActivityStack();

	private ActivityStackHolder() {
	}
}
