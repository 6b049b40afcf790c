/*
 * Runnable that POSTs one id to ApiUrls.ID_URL with the noneCache cache type. Instead of an int or
 * a session string, it passes the params bean itself as execute's second argument, so the same
 * MyBean that configures the request also goes to OperationManager directly. Exceptions are
 * printed and swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class SubmitIdTask implements Runnable {

    final ContextHost user;

    final String path;

    final String id;

    final RequestAction api;

    SubmitIdTask(final RequestAction api, final ContextHost user, final String path, final String id) {
        this.api = api;
        this.user = user;
        this.path = path;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            final JsonRequest r = new JsonRequest(ApiUrls.ID_URL, user, path);
            final MyBean p = r.getParams();
            p.put("id", id);
            p.put("_@cacheType", CacheType.noneCache);
            p.put("_@method", "POST");
            // By this point p, the bean from r.getParams(), already holds id and both control
            // keys.
            OperationManager.getInstance().execute(r, p);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
