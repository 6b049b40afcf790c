/*
 * Handles a tap on a favorite's delete control. Unless the host activity reports a fast double
 * click, it asks the adapter to prepare, deletes by the item's favorite id and item id at the
 * row's position, and sends a statistics event. The adapter's context is cast to
 * BaseFragmentActivity, so it must be one.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.LogUtil;

import org.json.JSONObject;

class FavoriteDeleteListener implements View.OnClickListener {
    final AbstractMyfavoriteBaseAdapter adapter;
    final JSONObject itemData;
    final int position;

    FavoriteDeleteListener(AbstractMyfavoriteBaseAdapter adapter, JSONObject itemData, int position) {
        this.adapter = adapter;
        this.itemData = itemData;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        LogUtil.log("abstractMyfavoriteBaseAdapter", LogUtil.getThreadName() + " itemData = " + itemData);
        // When this reports a fast double click, nothing is deleted and no event is sent.
        if ( ! ((BaseFragmentActivity) adapter.mContext).isFastDoubleClick()) {
            adapter.prepareDelete();
            // optInt yields 0 when "id" or "item_id" is missing or not numeric, and that 0 is
            // passed on to deleteFavorite unchanged.
            int favoriteId = itemData.optInt("id");
            int item_id = itemData.optInt("item_id");
            LogUtil.log("abstractMyfavoriteBaseAdapter", LogUtil.getThreadName() + " favoriteId = " + favoriteId + " itemId = " + item_id);
            adapter.deleteFavorite(favoriteId, item_id, position);
            //statistic report
            boolean isShopping = favoriteId > 1;
            // The event id depends only on the favorite id: for example, 5 gives "shopping_m",
            // while 0 or 1 gives "tale_m".
            String id = isShopping ? "shopping_m" : "tale_m";
            StatService.onEvent(adapter.mContext, id, "delete");
        }
    }
}
