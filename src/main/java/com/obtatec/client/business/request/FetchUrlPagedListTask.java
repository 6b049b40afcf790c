/*
 * Requests one page from a URL supplied by the caller, as an uncached GET with ten entries per
 * page. Unlike the other list tasks, it takes the endpoint from the constructor instead of
 * ApiUrls. run fills the paging parameters and submits, printing any exception.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.LoadingInfo;
import com.obtatec.framework.operation.local.OperationManager;

class FetchUrlPagedListTask implements Runnable {
	final RequestAction businessController;
	final String url;
	final ContextHost session;
	final String path;
	final int page;

	FetchUrlPagedListTask(RequestAction businessController, final String url, final ContextHost session,
			final String path, final int page) {
		this.businessController = businessController;
		this.url = url;
		this.session = session;
		this.path = path;
		this.page = page;
	}

	@Override
	public void run() {
		try {
			// url is passed straight to JsonRequest. The LoadingInfo flag is true from page 2
			// onward and false for page 1.
			JsonRequest operation = new JsonRequest(url, session, path, new LoadingInfo("list",
					page > 1));

			MyBean inputBean = operation.getParams();
			inputBean.put("_@cacheType", CacheType.noneCache);
			inputBean.put("_@method", "GET");
			inputBean.put("page", page);
			inputBean.put("perpage", 10);

			OperationManager.getInstance().submit(operation, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
