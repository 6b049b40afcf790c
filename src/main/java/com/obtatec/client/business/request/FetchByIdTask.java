/*
 * Sends a single id to the CUT_PRICE_URL endpoint on whatever thread runs this task. run builds a
 * JsonRequest from the session and path, sets CacheType.noneCache and the id, and submits it to
 * the shared OperationManager. Any exception is printed and swallowed, so run never throws.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;

/**
 * Uncached request to CUT_PRICE_URL carrying only an id.
 */
class FetchByIdTask implements Runnable {
	final RequestAction businessController;
	final ContextHost session;
	final String path;
	final int id;

	FetchByIdTask(RequestAction businessController, ContextHost session, final String path, int id) {
		this.businessController = businessController;
		this.session = session;
		this.path = path;
		this.id = id;
	}

	@Override
	public void run() {
		try {
			JsonRequest operation = new JsonRequest(
					ApiUrls.CUT_PRICE_URL, session, path);

			MyBean inputBean = operation.getParams();
			// No "_@method" entry is put here, unlike most of the sibling tasks.
			inputBean.put("_@cacheType", CacheType.noneCache);
			inputBean.put("id", id);

			OperationManager.getInstance().submit(operation, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
