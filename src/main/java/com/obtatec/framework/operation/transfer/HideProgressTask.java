/*
 * Runnable that hides the loading progress of the context stored in the owner's request. Any
 * exception, such as a failed cast, is caught and printed.
 */
package com.obtatec.framework.operation.transfer;

import com.obtatec.client.activity.base.BaseFragmentActivity;

class HideProgressTask implements Runnable {

	final RequestExecutor owner;

	HideProgressTask(RequestExecutor owner) {

		this.owner = owner;
	}

	@Override
	public void run() {
		try {

			final BaseFragmentActivity context = (BaseFragmentActivity) (owner.request.mContext);

			(context).hideLoadingProgress();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

}
