/*
 * Runnable that fetches a single category by sending its id as "cat_id" in a GET to
 * ApiUrls.CATEGORY_URL with the ShowCacheAndNet cache type. The request goes to the
 * OperationManager singleton with 0 as the second argument, and any exception is printed and
 * swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class FetchCategoryTask implements Runnable {

    final ContextHost user;

    final String path;

    final String catId;

    final RequestAction api;

    FetchCategoryTask(final RequestAction api, final ContextHost user, final String path, final String catId) {
        this.api = api;
        this.user = user;
        this.path = path;
        this.catId = catId;
    }

    @Override
    public void run() {
        try {
            final JsonRequest r = new JsonRequest(ApiUrls.CATEGORY_URL, user, path);
            final MyBean p = r.getParams();
            // catId is put as the String given, unlike the int cid that FetchByCidTask sends.
            p.put("cat_id", catId);
            p.put("_@cacheType", CacheType.ShowCacheAndNet);
            p.put("_@method", "GET");
            OperationManager.getInstance().execute(r, 0);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
