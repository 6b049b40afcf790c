/*
 * Sends a JSON request to ApiUrls.START_PAGE_URL with the ShowCacheAndNet cache mode.
 * StatisticAction.requestStartPage creates this task and hands it to MultipleExecutor.
 * OperationManager executes the request with 0 as the second argument.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class StartPageTask implements Runnable {
    private static final String TAG = "start_page";
    final ContextHost callback;
    final String tag;
    final StatisticAction owner;
    
    StartPageTask(StatisticAction owner, ContextHost callback, String tag) {
        this.owner = owner;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void run() {
        try {
            JsonRequest request = new JsonRequest(ApiUrls.START_PAGE_URL, callback, tag);
            MyBean params = request.getParams();
            // Only the cache mode is written; no "_@method" entry is put in this task.
            params.put("_@cacheType", CacheType.ShowCacheAndNet);
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            LogUtil.log(TAG, e.getMessage());
            e.printStackTrace();
        }
    }
}
