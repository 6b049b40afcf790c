/*
 * Requests one page of PAGED_LIST_URL as a GET with CacheType.ShowCacheAndNet, ten items at a
 * time. run creates the JsonRequest with a LoadingInfo flag, fills the control keys and paging
 * fields, then submits through the OperationManager singleton. Exceptions are printed and never
 * propagated.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.LoadingInfo;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;

class FetchPagedListTask implements Runnable {
	final RequestAction businessController;
	final ContextHost session;
	final String path;
	final int page;

	FetchPagedListTask(RequestAction businessController, ContextHost session, final String path, final int page) {
		this.businessController = businessController;
		this.session = session;
		this.path = path;
		this.page = page;
	}

	@Override
	public void run() {
		try {
			// For page 1 the LoadingInfo flag is false, and any later page, such as 4, sets it
			// true.
			JsonRequest operation = new JsonRequest(
					ApiUrls.PAGED_LIST_URL, session, path, new LoadingInfo(
							"list", page > 1));

			MyBean inputBean = operation.getParams();
			inputBean.put("_@cacheType", CacheType.ShowCacheAndNet);
			inputBean.put("_@method", "GET");
			inputBean.put("page", page);
			// The page size is fixed, and callers cannot change it.
			inputBean.put("perpage", 10);

			OperationManager.getInstance().submit(operation, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
