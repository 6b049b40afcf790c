/*
 * Runnable that requests one page of a user-specific list from ApiUrls.USER_LIST_URL by GET with
 * the noneCache cache type. Besides "page" and "perpage", it adds a "uid" obtained from ClientUtil
 * through the ContextHost's getContext2(). The request goes to OperationManager with 0.
 * Exceptions, including those from the uid lookup, are printed and swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.business.statistics.util.ClientUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.LoadingInfo;
import com.obtatec.framework.operation.local.OperationManager;

class FetchUserListTask implements Runnable {

    final ContextHost user;

    final String path;

    final int page;

    final int perPage;

    final RequestAction api;

    FetchUserListTask(RequestAction api, ContextHost user, String path, int page,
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
            // The LoadingInfo flag is page > 1, so page 1 gives false and page 2 gives true.
            final JsonRequest r = new JsonRequest(ApiUrls.USER_LIST_URL, user, path,
                    new LoadingInfo("list", page > 1));
            final MyBean p = r.getParams();
            p.put("perpage", perPage);
            p.put("page", page);
            // The uid is looked up on every run rather than stored in the task, so it reflects the
            // value at the moment the request is built.
            p.put("uid", ClientUtil.getUid(user.getContext2()));
            p.put("_@cacheType", CacheType.noneCache);
            p.put("_@method", "GET");
            OperationManager.getInstance().execute(r, 0);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
