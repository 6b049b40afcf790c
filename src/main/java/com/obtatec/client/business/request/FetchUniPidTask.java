/*
 * Sends an item id and a unipid value to UNI_PID_URL with caching disabled. run puts both strings
 * into the parameter bean under "id" and "unipid" and submits the request. No "_@method" entry is
 * set, and exceptions are printed and swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;

class FetchUniPidTask implements Runnable {
	final RequestAction businessController;

	final ContextHost session;
	final String path;
	final String itemId;
	final String uniPid;

	FetchUniPidTask(RequestAction businessController, ContextHost session, final String path, final String itemId,
			final String uniPid) {
		this.businessController = businessController;
		this.session = session;
		this.path = path;
		this.itemId = itemId;
		this.uniPid = uniPid;
	}

	@Override
	public void run() {
		try {
			JsonRequest operation = new JsonRequest(
					ApiUrls.UNI_PID_URL, session, path);

			MyBean inputBean = operation.getParams(); // 获取请求参数的容器
			inputBean.put("_@cacheType", CacheType.noneCache);
			// The field named itemId is sent under the key "id", not "item_id" as in
			// FetchStoryListTask.
			inputBean.put("id", itemId);
			inputBean.put("unipid", uniPid);

			OperationManager.getInstance().submit(operation, 0); // 开始请求

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
