/*
 * Requests one page of a list from ApiUrls.PAGED_LIST_URL with GET and the noneCache mode, passing
 * the stored id as "cid" and the page number as "page". Each request carries a LoadingInfo keyed
 * "list" whose flag depends on the page number. OperationManager receives the request with 0 as
 * its second argument.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.LoadingInfo;
import com.obtatec.framework.operation.local.OperationManager;

class PagedListTask implements Runnable {
    final ContextHost callback;
    final String tag;
    final int page;
    final String id;
    final RequestAction manager;
    
    PagedListTask(RequestAction manager, ContextHost callback, String tag, int page, String id) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
        this.page = page;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            // pages after the first are flagged as continuations of the "list" result
            JsonRequest request = new JsonRequest(ApiUrls.PAGED_LIST_URL, callback, tag, new LoadingInfo("list", page > 1));
            // For example, page 1 gives a false flag and page 2 gives true; page 0 or a negative
            // page also gives false.
            MyBean params = request.getParams();
            params.put("cid", id);
            // The page number is stored exactly as it was passed, with no lower bound applied.
            params.put("page", page);
            params.put("_@cacheType", CacheType.noneCache);
            params.put("_@method", "GET");
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
