/*
 * Runnable that sends the app's version code as "app_version_code" to ApiUrls.VERSION_URL with the
 * ShowCacheAndNet cache type and submits it to OperationManager with 0 as the second argument. Any
 * exception is printed and swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class FetchVersionTask implements Runnable {

    final ContextHost user;

    final String path;

    final RequestAction api;

    FetchVersionTask(RequestAction api, ContextHost user, String path) {
        this.api = api;
        this.user = user;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            final JsonRequest r = new JsonRequest(ApiUrls.VERSION_URL, user, path);
            final MyBean p = r.getParams();
            p.put("_@cacheType", CacheType.ShowCacheAndNet);
            // The version code is read through user.getContext2() at run time, not captured when
            // the task is constructed.
            p.put("app_version_code", CommonUtils.getAppVersionCode(user.getContext2()));
            OperationManager.getInstance().execute(r, 0);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
