/*
 * Invokes the business's current callback onFinish for every message, whatever it contains, and
 * returns false so the Handler's own handleMessage still runs.
 */
package com.obtatec.framework.operation.local;

import android.os.Handler;
import android.os.Message;

/**
 * 处理消息时通知回调
 */
class HandlerCallback implements Handler.Callback {
	HandlerCallback(BaseBusiness business) {
		this.business = business;
	}

	final BaseBusiness business;

	@Override
	public boolean handleMessage(Message msg) {

		business.callback.onFinish();

		return false;
	}
}
