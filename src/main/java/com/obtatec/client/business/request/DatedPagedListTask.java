/*
 * Requests one page of ApiUrls.DATED_LIST_URL for a given date, with cache type noneCache. It
 * passes page and cur_date as parameters and tags the request with a LoadingInfo.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.LoadingInfo;
import com.obtatec.framework.operation.local.OperationManager;

class DatedPagedListTask implements Runnable {

    final RequestAction owner;
    final ContextHost listener;
    final String tag;
    final int page;
    final String curDate;

    DatedPagedListTask( RequestAction owner, ContextHost listener, String tag, int page, String curDate){
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
        this.page = page;
        this.curDate = curDate;
    }

    @Override
    public void run(){
        try {
            // The LoadingInfo flag is page > 1. Page 1 gives false, and page 2 or later gives
            // true. The label list is passed as is.
            JsonRequest request = new JsonRequest(ApiUrls.DATED_LIST_URL,
                    listener, tag, new LoadingInfo("list",page > 1));
            MyBean param = request.getParams();
            param.put("_@cacheType", CacheType.noneCache);
            param.put("_@method", "GET");
            param.put("page", page);
            // curDate is sent unchanged as cur_date, and no format is checked here.
            param.put("cur_date", curDate);
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the caller gets no error.
            e.printStackTrace();
        }
    }

}
