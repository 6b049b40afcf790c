/*
 * Runnable that requests the start page from ApiUrls.START_PAGE_URL, bypassing the cache, with the
 * screen width and full-screen flag, and hands callback and path to the JsonRequest.
 * RequestAction.loadStartPage builds it for MultipleExecutor.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class LoadStartPageTask implements Runnable{
	final RequestAction requestAction;
	final ContextHost callback;
	final String path;
	final int width;
	final boolean fullScreen;

	LoadStartPageTask(RequestAction requestAction, ContextHost callback, String path, int width, boolean fullScreen){
		this.requestAction = requestAction;
		this.callback = callback;
		this.path = path;
		this.width = width;
		this.fullScreen = fullScreen;
	}

	@Override
	public void run() {
		try {
			LogUtil.log("start_page", LogUtil.getFunctionName());
			JsonRequest jsonRequest = new JsonRequest(ApiUrls.START_PAGE_URL, callback, path);
			MyBean params = jsonRequest.getParams();
			params.put("_@cacheType", CacheType.noneCache);
			// channel_id is fixed at 1 for every call; only width and is_fullscreen come from the
			// caller.
			params.put("channel_id", 1);
			params.put("width", width);
			params.put("is_fullscreen", fullScreen);
			// Unlike ItemFetchTask, no _@method entry is set, so the HTTP method is whatever
			// JsonRequest uses by default.
			OperationManager.getInstance().execute(jsonRequest, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
