/*
 * Posts a JSONArray to BATCH_URL in one uncached request. run serialises the array with toString,
 * puts it under "batch" with POST as the method, and submits through the OperationManager
 * singleton. Any exception, including the NullPointerException from a null batch, is printed and
 * swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;

import org.json.JSONArray;

class SubmitBatchTask implements Runnable {
	final RequestAction businessController;

	final ContextHost session;
	final JSONArray batch;

	SubmitBatchTask(RequestAction businessController, ContextHost session, JSONArray batch) {
		this.businessController = businessController;
		this.session = session;
		this.batch = batch;
	}

	@Override
	public void run() {
		try {
			JsonRequest operation = new JsonRequest(ApiUrls.BATCH_URL, session);

			MyBean inputBean = operation.getParams(); // 获取请求参数的容器
			inputBean.put("_@cacheType", CacheType.noneCache);
			inputBean.put("batch", batch.toString());
			inputBean.put("_@method", "POST");

			// This submit call passes the parameter bean itself as the second argument, where the
			// other tasks pass 0.
			OperationManager.getInstance().submit(operation, inputBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
