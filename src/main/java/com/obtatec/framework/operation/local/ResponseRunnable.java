/*
 * Runs on whichever handler it is posted to and passes the handler's task and tag, with the parsed
 * result, to ResultCache.dispatchResult.
 */
package com.obtatec.framework.operation.local;

/**
 * 回调单个业务的结果处理，让注册的监听器处理
 */
class ResponseRunnable implements Runnable {
	final ResponseHandler handler;
	final BusinessResult result;

	ResponseRunnable(ResponseHandler handler, BusinessResult result) {
		this.handler = handler;
		this.result = result;
	}

	@Override
	public void run() {
		handler.cache.dispatchResult(handler.task, handler.tag, result);
	}
}
