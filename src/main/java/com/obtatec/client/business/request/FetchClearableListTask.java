/*
 * Runnable that requests one page of ApiUrls.CLEARABLE_LIST_URL by GET and chooses the cache type
 * from a stored boolean preference. When the "is_has_clear" preference reads true, the request
 * carries noneCache. When it reads false, the request carries ShowCacheAndNet. The Android Context
 * is held only for that preference lookup.
 */
package com.obtatec.client.business.request;

import android.content.Context;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.LoadingInfo;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.business.prefs.PrefsHelper;

class FetchClearableListTask implements Runnable {

    final ContextHost user;

    final String path;

    final int page;

    final int perPage;

    final RequestAction api;

    final Context context;

    FetchClearableListTask(RequestAction api, ContextHost user, String path, int page,
            int perPage, Context context) {
        this.api = api;
        this.user = user;
        this.path = path;
        this.page = page;
        this.perPage = perPage;
        this.context = context;
    }

    @Override
    public void run() {
        // No try block wraps this body, so an exception from building or dispatching the request
        // leaves run() instead of being printed as in the sibling tasks.
        final JsonRequest r = new JsonRequest(ApiUrls.CLEARABLE_LIST_URL, user, path,
                new LoadingInfo("list", page > 1));
        final MyBean p = r.getParams();
        p.put("perpage", perPage);
        p.put("page", page);
        // The preference is read each time run() executes, so a change between runs switches the
        // cache type of the next request.
        if (PrefsHelper.getBooleanPref(context, "is_has_clear", true)) {
            p.put("_@cacheType", CacheType.noneCache);
        } else {
            p.put("_@cacheType", CacheType.ShowCacheAndNet);
        }
        p.put("_@method", "GET");
        OperationManager.getInstance().execute(r, 0);
    }
}
