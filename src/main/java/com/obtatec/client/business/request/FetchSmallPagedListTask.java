/*
 * Requests one page of SMALL_PAGED_LIST_URL as an uncached GET with six entries per page. It
 * differs from FetchPagedListTask only in the endpoint, the page size and CacheType.noneCache. run
 * fills the parameters and submits, printing any exception instead of rethrowing it.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.LoadingInfo;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;

class FetchSmallPagedListTask implements Runnable {
	final RequestAction businessController;
	final ContextHost session;
	final String path;
	final int page;

	FetchSmallPagedListTask(RequestAction businessController, ContextHost session, final String path, final int page) {
		this.businessController = businessController;
		this.session = session;
		this.path = path;
		this.page = page;
	}

	@Override
	public void run() {
		try {
			// LoadingInfo receives true only when page is greater than 1, so page 1 and page 0
			// both pass false.
			JsonRequest operation = new JsonRequest(
					ApiUrls.SMALL_PAGED_LIST_URL, session, path, new LoadingInfo(
							"list", page > 1));

			MyBean inputBean = operation.getParams();
			inputBean.put("_@cacheType", CacheType.noneCache);
			inputBean.put("_@method", "GET");
			inputBean.put("page", page);
			inputBean.put("perpage", 6);

			OperationManager.getInstance().submit(operation, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
