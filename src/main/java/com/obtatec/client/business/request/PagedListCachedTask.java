/*
 * Requests one page of ApiUrls.PAGED_LIST_URL for a user id with a page size the caller chooses,
 * using cache type ShowCacheAndNet. Requests after the first page are marked through LoadingInfo.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.LoadingInfo;
import com.obtatec.framework.operation.local.OperationManager;

class PagedListCachedTask implements Runnable {

    final RequestAction owner;
    final ContextHost listener;
    final String tag;
    final int page;
    final int perPage;
    final String uid;

    PagedListCachedTask( RequestAction owner, ContextHost listener, String tag, int page, int perPage, String uid){
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
        this.page = page;
        this.perPage = perPage;
        this.uid = uid;
    }

    @Override
    public void run(){
        try {
            JsonRequest request = new JsonRequest(ApiUrls.PAGED_LIST_URL,
                    listener, tag, new LoadingInfo("list", page > 1));
            MyBean param = request.getParams();
            // perPage and page pass through unchanged. For example, perPage 20 with page 2 sends
            // perpage 20 and page 2.
            param.put("perpage", perPage);
            param.put("page", page);
            param.put("_@cacheType", CacheType.ShowCacheAndNet);
            param.put("_@method", "GET");
            param.put("uid", uid);
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            // Exceptions are printed, and run returns normally.
            e.printStackTrace();
        }
    }

}
