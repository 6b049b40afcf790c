/*
 * Fetches one page of story entries for an item from STORY_LIST_URL as an uncached GET. run fixes
 * the "type" parameter to "story", adds the page and the string item id, and submits the request.
 * No "perpage" is sent, and any exception is printed and swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.LoadingInfo;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;

class FetchStoryListTask implements Runnable {
	final RequestAction businessController;
	final ContextHost session;
	final String path;
	final int page;
	final String itemId;

	FetchStoryListTask(RequestAction businessController, ContextHost session, final String path, final int page,
			final String itemId) {
		this.businessController = businessController;
		this.session = session;
		this.path = path;
		this.page = page;
		this.itemId = itemId;
	}

	@Override
	public void run() {
		try {
			// The loading flag is page > 1, so page 1 passes false and page 2 passes true.
			JsonRequest operation = new JsonRequest(
					ApiUrls.STORY_LIST_URL, session, path, new LoadingInfo(
							"list", page > 1));

			MyBean inputBean = operation.getParams();
			inputBean.put("_@cacheType", CacheType.noneCache);
			inputBean.put("_@method", "GET");
			inputBean.put("page", page);
			inputBean.put("type", "story");
			inputBean.put("item_id", itemId);

			OperationManager.getInstance().submit(operation, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
