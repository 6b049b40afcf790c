/*
 * Builds and submits a single paged list request whose page number comes from the constructor. run
 * attaches LoadingInfo, the control keys and the paging parameters, then hands the request to
 * OperationManager. A failure anywhere in that sequence is printed and swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.LoadingInfo;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;

/**
 * Uncached GET for one page of CUT_LIST_URL.
 */
class FetchPageListTask implements Runnable {
	final RequestAction businessController;
	final ContextHost session;
	final String path;
	final int page;

	FetchPageListTask(RequestAction businessController, ContextHost session, final String path, final int page) {
		this.businessController = businessController;
		this.session = session;
		this.path = path;
		this.page = page;
	}

	@Override
	public void run() {
		try {
			// page > 1 sets the LoadingInfo flag: page 1 yields false and page 2 yields true.
			JsonRequest operation = new JsonRequest(
					ApiUrls.CUT_LIST_URL, session, path,
					new LoadingInfo("list", page > 1));

			MyBean inputBean = operation.getParams();
			inputBean.put("_@cacheType", CacheType.noneCache);
			inputBean.put("_@method", "GET");
			inputBean.put("page", page);
			// Six items per page, the same as FetchSmallPagedListTask.
			inputBean.put("perpage", 6);

			OperationManager.getInstance().submit(operation, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
