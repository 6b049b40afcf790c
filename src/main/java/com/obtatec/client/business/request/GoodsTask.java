/*
 * Sends a GET JSON request to ApiUrls.GOODS_URL carrying a channel and a goods identifier, with
 * the noneCache mode. Both identifiers are copied into the parameters under "channel_id" and
 * "goods_id" just as stored. The request goes to OperationManager with 0 as the second argument.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class GoodsTask implements Runnable {
    final ContextHost callback;
    final String tag;
    final String channelId;
    final String goodsId;
    final RequestAction manager;
    
    GoodsTask(RequestAction manager, ContextHost callback, String tag, String channelId, String goodsId) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
        this.channelId = channelId;
        this.goodsId = goodsId;
    }

    @Override
    public void run() {
        try {
            JsonRequest request = new JsonRequest(ApiUrls.GOODS_URL, callback, tag);
            MyBean params = request.getParams();
            // No check is made here, so a null channelId or goodsId is put into the parameters as
            // it is.
            params.put("channel_id", channelId);
            params.put("goods_id", goodsId);
            params.put("_@cacheType", CacheType.noneCache);
            params.put("_@method", "GET");
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
