/*
 * Opens a shop's "shop_url" through the activity's gotoWebPageForResult when clicked, then records
 * an analytics event labeled with the shop's "shop_title". The adapter's context must be a
 * BaseFragmentActivity.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.activity.base.BaseFragmentActivity;

import org.json.JSONObject;

class ShopLinkClickListener implements View.OnClickListener {

    @Override
    public void onClick(final View v) {
        ((BaseFragmentActivity)adapter.mContext).gotoWebPageForResult(shop.optString(
                "shop_url"), true);
        // optString gives an empty label when "shop_title" is missing, and the event is still
        // recorded.
        StatService.onEvent(adapter.mContext, "b_shop", shop.optString(
                "shop_title"));
    }

    final CutListAdapter adapter;
    final JSONObject shop;

    ShopLinkClickListener(CutListAdapter adapter, JSONObject shop) {
        this.adapter = adapter;
        this.shop = shop;
    }

}
