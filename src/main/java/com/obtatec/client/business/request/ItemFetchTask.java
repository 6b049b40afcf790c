/*
 * Runnable that asks ApiUrls.ITEM_URL for one item by id and type as an uncached GET, with
 * callback and path handed to the JsonRequest. RequestAction.requestPagedAlt builds it and passes
 * it to MultipleExecutor.executeIoTask.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class ItemFetchTask implements Runnable{
	final RequestAction requestAction;
	final ContextHost callback;
	final String path;
	final int id;
	final int type;

	ItemFetchTask(RequestAction requestAction, ContextHost callback, String path, int id, int type){
		this.requestAction = requestAction;
		this.callback = callback;
		this.path = path;
		this.id = id;
		this.type = type;
	}

	@Override
	public void run() {
		try {
			JsonRequest request = new JsonRequest(ApiUrls.ITEM_URL, callback, path);
			MyBean params = request.getParams();
			params.put("_@cacheType", CacheType.noneCache);
			params.put("_@method", "GET");
			params.put("id", id);
			params.put("type", type);

			OperationManager.getInstance().execute(request, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
