/*
 * Issues a GET to CACHED_URL with no request fields beyond the two underscore-prefixed control
 * keys. It uses CacheType.ShowCacheAndNet rather than noneCache. Like the other tasks, it submits
 * through the OperationManager singleton and prints any exception instead of rethrowing it.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;

class FetchCachedTask2 implements Runnable {
	final RequestAction businessController;
	final ContextHost session;
	final String path;

	FetchCachedTask2(RequestAction businessController, ContextHost session, final String path) {
		this.businessController = businessController;
		this.session = session;
		this.path = path;
	}

	@Override
	public void run() {
		try {
			JsonRequest operation = new JsonRequest(
					ApiUrls.CACHED_URL, session, path);

			MyBean inputBean = operation.getParams();
			// ShowCacheAndNet is the only per-call difference from the uncached tasks, and path is
			// passed to the JsonRequest unchanged.
			inputBean.put("_@cacheType", CacheType.ShowCacheAndNet);
			inputBean.put("_@method", "GET");

			OperationManager.getInstance().submit(operation, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
