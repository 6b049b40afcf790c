/*
 * Main-looper Handler that reads a RequestHolder from each message. It hands the response and
 * exception class name to the callback when one is set, then hides the issuing activity's loading
 * progress.
 */
package com.obtatec.framework.operation.transfer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtatec.client.activity.base.BaseFragmentActivity;

final class ResponseHandler extends Handler {
	ResponseHandler(Looper main) {
		super(main);
	}

	@Override
	public void handleMessage(Message is) {

		RequestHolder request = (RequestHolder) is.obj;

		if (request.callback != null) {
			request.callback.store(request.response,
					request.exceptionClassName);
		}

		try {

			// A context that is not a BaseFragmentActivity fails this cast, and the catch below
			// prints the error.
			final BaseFragmentActivity context = (BaseFragmentActivity) request.mContext;

			(context).hideLoadingProgress();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
