/*
 * Handles a tap on one cart cell: an item with a non-empty "id" first triggers the adapter's
 * add-to-cart request, then the item's "cart" value is opened as a web page.
 */
package com.obtatec.client.activity.shopcart;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.util.WebNavigator;

import org.json.JSONObject;

class CartItemClickListener implements View.OnClickListener {

	final ShopCartAdapter adapter;
	final JSONObject itemData;

	CartItemClickListener(ShopCartAdapter adapter, JSONObject i) {
		this.adapter = adapter;
		itemData = i;
	}

	@Override
	public void onClick(View v) {
		String cart = itemData.optString("cart");
		if (!TextUtils.isEmpty(itemData.optString("id"))) {
			adapter.requestAddToCart(itemData.optString("id"));
		}
		WebNavigator.openWebPage(adapter.mContext, cart, true);
		// Items without a code are still counted, under the label "default", so every tap records
		// exactly one "shopping_c" event.
		if (!TextUtils.isEmpty(itemData.optString("code"))) {
			StatService.onEvent(adapter.getContext2(), "shopping_c", itemData.optString("code"));
		} else {
			StatService.onEvent(adapter.getContext2(), "shopping_c", "default");
		}
	}

}
