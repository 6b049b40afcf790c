/*
 * Runnable that builds and sends one GET request for a single page of an AbstractBaseList. It
 * combines the paging keys, a cache policy that depends on the page number and the list's own
 * parameters, then hands the request to OperationManager. Any exception is printed and dropped, so
 * a failed page produces no callback from this class.
 */
package com.obtatec.client.view.shoppingmall;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.LoadingInfo;
import com.obtatec.framework.operation.local.OperationManager;

class PageLoadTask implements Runnable {
    final ContextHost requestCallback;
    final String url;
    final int page;
    final int perPage;
    final AbstractBaseList listView;

    PageLoadTask(AbstractBaseList listView, ContextHost requestCallback, String url, int page, int perPage) {
        this.listView = listView;
        this.requestCallback = requestCallback;
        this.url = url;
        this.page = page;
        this.perPage = perPage;
    }

    @Override
    public void run() {
        try {
            // The LoadingInfo flag is page > 1: false for page 1 and true for page 2 onward.
            JsonRequest request = new JsonRequest(listView.mUrl, requestCallback, url, new LoadingInfo("list", page > 1));

            MyBean  params = request.getParams();
            params.put("perpage", perPage);
            params.put("page", page);
            // only the first page shows cached data before the network result
            params.put("_@cacheType",
                    page == 1 ? ControlKey.request.control.CacheType.ShowCacheAndNet : ControlKey.request.control.CacheType.noneCache);
            params.put("_@method", "GET");
            // The list's parameters are merged in last, after the paging and control keys.
            params.putAll(listView.getRequestParams());
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
