/*
 * Runnable that sends a GET with no query values of its own to ApiUrls.OPTION_URL, with the
 * noneCache cache type, and passes it to OperationManager with 0. Any exception is printed and
 * swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class FetchOptionTask implements Runnable {

    final ContextHost user;

    final String path;

    final RequestAction api;

    FetchOptionTask(final RequestAction api, final ContextHost user, final String path) {
        this.api = api;
        this.user = user;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            // No LoadingInfo is supplied, as in FetchSimpleTask and the other non-paged fetches.
            final JsonRequest r = new JsonRequest(ApiUrls.OPTION_URL, user, path);
            final MyBean p = r.getParams();
            p.put("_@cacheType", CacheType.noneCache);
            p.put("_@method", "GET");
            OperationManager.getInstance().execute(r, 0);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
