/*
 * Sends a token string to TOKEN_URL as an uncached GET. The constructor stores the token with the
 * session and path. run puts it under "token" after the control keys and submits through the
 * OperationManager singleton, printing any exception rather than rethrowing it.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;

class FetchTokenTask implements Runnable {
	final RequestAction businessController;

	final ContextHost session;
	final String path;
	final String token;

	FetchTokenTask(RequestAction businessController, ContextHost session, final String path, final String token) {
		this.businessController = businessController;
		this.session = session;
		this.path = path;
		this.token = token;
	}

	@Override
	public void run() {
		try {
			JsonRequest operation = new JsonRequest(
					ApiUrls.TOKEN_URL, session, path);

			MyBean inputBean = operation.getParams(); // 获取请求参数的容器
			inputBean.put("_@cacheType", CacheType.noneCache);
			inputBean.put("_@method", "GET");
			// The token is sent as given, with no encoding or empty check here.
			inputBean.put("token", token);

			OperationManager.getInstance().submit(operation, 0); // 开始请求

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
