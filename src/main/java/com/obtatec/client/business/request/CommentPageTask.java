/*
 * Requests one page of results for an id from a caller-supplied URL, with page size fixed at 30
 * and cache type noneCache. All values are captured at construction and sent when run is called.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class CommentPageTask implements Runnable {

    final RequestAction owner;
    /**
     * Unlike most sibling tasks, the endpoint is not a constant but is supplied for each instance.
     */
    final String url;
    final ContextHost listener;
    final String tag;
    final String id;
    final int page;

    CommentPageTask(RequestAction owner, String url, ContextHost listener, String tag, String id, int page){
        this.owner = owner;
        this.url = url;
        this.listener = listener;
        this.tag = tag;
        this.id = id;
        this.page = page;
    }

    @Override
    public void run(){
        try {
            JsonRequest request = new JsonRequest(url,
                    listener, tag);
            MyBean param = request.getParams();
            // The id is sent under key cid. page is passed through unchanged, so the caller
            // decides the numbering, and only the page size is fixed here.
            param.put("cid", id);
            param.put("perpage", 30);
            param.put("page", page);
            param.put("_@cacheType", CacheType.noneCache);
            param.put("_@method", "GET");
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            // Any exception is printed, and run returns normally without notifying the listener.
            e.printStackTrace();
        }
    }

}
