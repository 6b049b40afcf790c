/*
 * Runnable whose constructor captures a page number and page size. run() turns these into the
 * "page" and "perpage" parameters of a request dispatched through the OperationManager singleton
 * with 0 as its second argument. It has the same shape as FetchCachedListTask but targets a
 * different URL and cache type. Exceptions are printed and swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.LoadingInfo;
import com.obtatec.framework.operation.local.OperationManager;

/**
 * Fetches one page of ApiUrls.APP_LIST_URL by GET with caching off (noneCache).
 */
class FetchListTask implements Runnable {

    final ContextHost user;

    final String path;

    /**
     * Sent as given: run() does no range check, so 0 or a negative page reaches the request
     * unchanged and gives a false LoadingInfo flag.
     */
    final int page;

    final int perPage;

    final RequestAction api;

    FetchListTask(RequestAction api, ContextHost user, String path, int page,
            int perPage) {
        this.api = api;
        this.user = user;
        this.path = path;
        this.page = page;
        this.perPage = perPage;
    }

    @Override
    public void run() {
        try {
            // page > 1 drives the LoadingInfo flag: page 1 gives false and page 4 gives true.
            final JsonRequest r = new JsonRequest(ApiUrls.APP_LIST_URL, user, path,
                    new LoadingInfo("list", page > 1));
            final MyBean p = r.getParams();
            p.put("perpage", perPage);
            p.put("page", page);
            p.put("_@cacheType", CacheType.noneCache);
            p.put("_@method", "GET");
            OperationManager.getInstance().execute(r, 0);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
