/*
 * Runnable that requests one page of a category's items from ApiUrls.CATEGORY_LIST_URL by GET,
 * sending the page number and category id as "page" and "cat_id". Unlike FetchCachedListTask, the
 * page size is fixed at 6 and is not a constructor argument. The request uses ShowCacheAndNet and
 * goes to OperationManager with 0. Exceptions are printed and swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.LoadingInfo;
import com.obtatec.framework.operation.local.OperationManager;

class FetchCategoryListTask implements Runnable {

    final ContextHost user;

    final String path;

    final int page;

    final String catId;

    final RequestAction api;

    FetchCategoryListTask(final RequestAction api, final ContextHost user,
            final String path, final int page, final String catId) {
        this.api = api;
        this.user = user;
        this.path = path;
        this.page = page;
        this.catId = catId;
    }

    @Override
    public void run() {
        try {
            // With page 1 the LoadingInfo flag is false. With page 2 or higher it is true.
            final JsonRequest r = new JsonRequest(ApiUrls.CATEGORY_LIST_URL, user, path,
                    new LoadingInfo("list", page > 1));
            final MyBean p = r.getParams();
            // The page size is a constant here, so a caller can choose only which page to fetch,
            // not its size.
            p.put("perpage", 6);
            p.put("page", page);
            p.put("cat_id", catId);
            p.put("_@cacheType", CacheType.ShowCacheAndNet);
            p.put("_@method", "GET");
            OperationManager.getInstance().execute(r, 0);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
