package com.obtatec.framework.operation.transfer;

import android.content.Context;

/**
 * A runnable that hands the bean of a request to its owner for execution.
 */
class RequestTask implements Runnable {
	final TransferManager owner;
	final RequestHolder request;
	final Context context;

	RequestTask(TransferManager owner, RequestHolder request, Context context) {
		this.owner = owner;
		this.request = request;
		this.context = context;
	}

	@Override
	public void run() {
		// Only the bean and context go to the owner; callback and response stay in the holder.
		owner.executeRequest(request.bean,context);
	}
}
