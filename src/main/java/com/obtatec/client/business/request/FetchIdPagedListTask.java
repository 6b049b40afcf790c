/*
 * Fetches one page of ID_PAGED_LIST_URL for a given target id as a GET with ShowCacheAndNet. run
 * combines the stored page and string id with a fixed page size and submits the request through
 * the OperationManager singleton. Any exception is printed and swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.LoadingInfo;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;

class FetchIdPagedListTask implements Runnable {
	final RequestAction businessController;
	final ContextHost session;
	final String path;
	final int page;
	final String targetId;

	FetchIdPagedListTask(RequestAction businessController, ContextHost session, final String path, final int page,
			final String targetId) {
		this.businessController = businessController;
		this.session = session;
		this.path = path;
		this.page = page;
		this.targetId = targetId;
	}

	@Override
	public void run() {
		try {
			// The loading flag is page > 1, so page 1 gives false and page 3 gives true.
			JsonRequest operation = new JsonRequest(
					ApiUrls.ID_PAGED_LIST_URL, session, path, new LoadingInfo(
							"list", page > 1));

			MyBean inputBean = operation.getParams();
			inputBean.put("_@cacheType", CacheType.ShowCacheAndNet);
			inputBean.put("_@method", "GET");
			inputBean.put("id", targetId);
			inputBean.put("page", page);
			// The page size is fixed at 10, whatever the caller wants.
			inputBean.put("perpage", 10);

			OperationManager.getInstance().submit(operation, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
