package com.obtatec.framework.operation.transfer;

import com.obtatec.framework.cache.CacheFactory;

/**
 * Runs one request on a worker thread and passes the holder, with its answer or the exception's
 * class name, back to the main thread.
 */
class RequestExecutor implements Runnable {
	final TransferManager owner;
	final RequestHolder request;

	RequestExecutor(TransferManager owner, RequestHolder request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void run() {
		try {
			request.response = CacheFactory.getDataReader().read(request.bean, request.mContext);
			if (request.response == null) {
				request.exceptionClassName = java.io.IOException.class.getName();
			}
		} catch (Exception e) {
			request.exceptionClassName = e.getClass().getName();
		}
		owner.deliver(request);
	}
}
