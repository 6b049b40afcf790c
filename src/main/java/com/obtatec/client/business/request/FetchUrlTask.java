/*
 * Sends a URL string as a parameter to FETCH_URL with an uncached GET. The request is built with
 * the two-argument JsonRequest constructor, so no path is given. run then puts the url under "url"
 * and submits, printing and swallowing any exception.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;

class FetchUrlTask implements Runnable {
	final RequestAction businessController;
	final ContextHost session;
	/**
	 * This is the address sent as the "url" parameter, not the endpoint the request goes to.
	 */
	final String url;

	FetchUrlTask(RequestAction businessController, ContextHost session, final String url) {
		this.businessController = businessController;
		this.session = session;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			JsonRequest operation = new JsonRequest(
					ApiUrls.FETCH_URL, session);

			MyBean inputBean = operation.getParams(); // 获取请求参数的容器
			inputBean.put("_@cacheType", CacheType.noneCache);
			inputBean.put("_@method", "GET");
			inputBean.put("url", url);

			OperationManager.getInstance().submit(operation, 0); // 开始请求

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
