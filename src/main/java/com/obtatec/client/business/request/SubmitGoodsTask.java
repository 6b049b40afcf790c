/*
 * Runnable that POSTs a goods id, an int type, a price and a unipid to ApiUrls.GOODS_URL and
 * dispatches the request through OperationManager with 0. The price travels as the String given,
 * with no parsing or formatting here. Unlike the other POST tasks in this package, it is marked
 * ShowCacheAndNet rather than noneCache. Exceptions are printed and swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class SubmitGoodsTask implements Runnable {

    final ContextHost user;

    final String path;

    final String goodsId;

    final int type;

    final String price;

    final String unipid;

    final RequestAction api;

    SubmitGoodsTask(final RequestAction api, final ContextHost user, final String path,
            final String goodsId, final int type, final String price, final String unipid) {
        this.api = api;
        this.user = user;
        this.path = path;
        this.goodsId = goodsId;
        this.type = type;
        this.price = price;
        this.unipid = unipid;
    }

    @Override
    public void run() {
        try {
            final JsonRequest r = new JsonRequest(ApiUrls.GOODS_URL, user, path);
            final MyBean p = r.getParams();
            // The business values go in first and the control keys after, and all of them are in
            // place before execute.
            p.put("goods_id", goodsId);
            // type is put as an int, while price is put as the caller's String.
            p.put("type", type);
            p.put("price", price);
            p.put("unipid", unipid);
            p.put("_@cacheType", CacheType.ShowCacheAndNet);
            p.put("_@method", "POST");
            OperationManager.getInstance().execute(r, 0);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
