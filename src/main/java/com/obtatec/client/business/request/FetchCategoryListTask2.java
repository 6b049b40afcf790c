/*
 * Requests one page of a category's list from CATEGORY_LIST_URL as a GET with
 * CacheType.ShowCacheAndNet. The constructor only stores the page, the page size and the category.
 * run turns them into the "page", "perpage" and "category" parameters and submits the request,
 * printing and swallowing any exception.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.LoadingInfo;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;

class FetchCategoryListTask2 implements Runnable {
	final RequestAction businessController;
	final ContextHost session;
	final String path;
	final int page;
	final int perPage;
	final int category;

	FetchCategoryListTask2(RequestAction businessController, ContextHost session, final String path, final int page,
			final int perPage, final int category) {
		this.businessController = businessController;
		this.session = session;
		this.path = path;
		this.page = page;
		this.perPage = perPage;
		this.category = category;
	}

	@Override
	public void run() {
		try {
			// LoadingInfo gets "list" and page > 1. Page 1 passes false and page 2 or later passes
			// true, while page 0 or a negative page also passes false.
			JsonRequest operation = new JsonRequest(
					ApiUrls.CATEGORY_LIST_URL, session, path, new LoadingInfo(
							"list", page > 1));

			MyBean inputBean = operation.getParams();
			inputBean.put("perpage", perPage);
			inputBean.put("page", page);
			inputBean.put("_@cacheType", CacheType.ShowCacheAndNet);
			inputBean.put("category", category);
			inputBean.put("_@method", "GET");

			OperationManager.getInstance().submit(operation, 0); // 开始请求

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
