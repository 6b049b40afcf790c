/*
 * Looks up one item under a target with an uncached GET to ITEM_DETAIL_URL. The three ints given
 * to the constructor become the "id", "item_id" and "type" parameters. run puts them after the
 * control keys and then submits; exceptions are printed and not rethrown.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;

class FetchItemDetailTask implements Runnable {
	final RequestAction businessController;
	final ContextHost session;
	final String path;
	final int targetId;
	final int itemId;
	final int type;

	/**
	 * All three numeric values are kept as given, and nothing checks their range before they are
	 * sent.
	 */
	FetchItemDetailTask(RequestAction businessController, ContextHost session, final String path, int targetId, final int itemId, int type) {
		this.businessController = businessController;
		this.session = session;
		this.path = path;
		this.targetId = targetId;
		this.itemId = itemId;
		this.type = type;
	}

	@Override
	public void run() {
		try {
			JsonRequest operation = new JsonRequest(
					ApiUrls.ITEM_DETAIL_URL, session, path);

			MyBean inputBean = operation.getParams(); // 获取请求参数的容器
			inputBean.put("_@cacheType", CacheType.noneCache);
			inputBean.put("_@method", "GET");
			// The "id" parameter carries targetId, while itemId goes under "item_id".
			inputBean.put("id", targetId);
			inputBean.put("item_id", itemId);
			inputBean.put("type", type);

			OperationManager.getInstance().submit(operation, 0); // 开始请求

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
