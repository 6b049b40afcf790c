/*
 * Click handler for one goods item that sends a collect request through the adapter using the
 * item's "url" field and records a "contrast"/"collect" Baidu statistics event. Clicks that the
 * hosting activity reports as a fast double click are ignored.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.LogUtil;

import org.json.JSONObject;

/**
 * 商品对比收藏点击事件监听
 */
class GoodsContrastClickListener implements android.view.View.OnClickListener {

    final JSONObject item;

    final GoodsContrastAdapter adapter;

    GoodsContrastClickListener(GoodsContrastAdapter contrastAdapter, JSONObject goodsItem) {
        adapter = contrastAdapter;
        item = goodsItem;
    }

    public void onClick(View view) {
        LogUtil.log("GoodsContrastAdapter", LogUtil.getThreadName());
        // The adapter's context must be a BaseFragmentActivity, or this cast throws
        // ClassCastException.
        if (!((BaseFragmentActivity) adapter.mContext).isFastDoubleClick()) {
            // prepareCollect is called before the request is issued.
            adapter.prepareCollect();
            // The RequestAction is created on first use and kept on the adapter, so later clicks
            // reuse the same instance.
            if (adapter.mRequestAction == null) {
                adapter.mRequestAction = new RequestAction();
            }
            // optString returns an empty string when "url" is absent, and that empty value is
            // still passed to requestCollect.
            String url = item.optString("url");
            adapter.mRequestAction.requestCollect(adapter, url);
            StatService.onEvent(adapter.mContext, "contrast", "collect");
        }
    }

}
