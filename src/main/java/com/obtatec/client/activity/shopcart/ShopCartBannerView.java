/*
 * Shows a shopping-cart banner built from a cart JSON object and handles its taps. The constructor
 * inflates the layout, and bind stores the JSON, loads the big_logo image and attaches this object
 * as click listener to the logo and address views. A logo tap may send an add-to-cart request,
 * opens the cart page and records a statistics event. An address tap opens address_url and records
 * one. Listeners are attached only by bind with a non-null cart, so the click handlers always find
 * stored JSON.
 */
package com.obtatec.client.activity.shopcart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.WebNavigator;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONObject;

public class ShopCartBannerView implements View.OnClickListener, ContextHost{
	private JSONObject cartInfo;
	private Context mContext;
	private View mView;
	private ImageView logoImage;
	private TextView addressView;
	private RequestAction cartRequest;
	
	public ShopCartBannerView(Context context) {
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.shopcart_banner_layout, null);
		logoImage = (ImageView) mView.findViewById(R.id.gn_shopcart_logo);
		addressView = (TextView) mView.findViewById(R.id.gn_shopcart_address);
		cartRequest = new RequestAction();
	}
	
	/**
	 * A null cart is ignored and leaves any earlier cart in place. An empty big_logo skips the
	 * image load, but the listeners are still attached.
	 */
	public void bind(JSONObject cart) {
		if (cart != null) {
			cartInfo = cart;
			if (!TextUtils.isEmpty(cartInfo.optString("big_logo"))) {
				logoImage.setTag(cartInfo.optString("big_logo"));
				ImageLoaderManager.getInstance().display(
						cartInfo.optString("big_logo"), logoImage);
			}
			
			logoImage.setOnClickListener(this);
			addressView.setOnClickListener(this);
		}
	}
	
	public View getView() {
		return mView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gn_shopcart_logo:
			onCartClick();
			break;
			
		case R.id.gn_shopcart_address:
			onAddressClick();
			break;
			
		default:
			break;
		}
	}
	
	private void onCartClick() {
		String cartUrl = cartInfo.optString("cart");
		// The add request is sent only when id is non-empty, but the cart page opens either way.
		// The event label is code, or "default" when code is empty.
		if (!TextUtils.isEmpty(cartInfo.optString("id"))) {
			requestAddCart(cartInfo.optString("id"));
		}
		
		WebNavigator.openWebPage(mContext, cartUrl, true);
		
		if (!TextUtils.isEmpty(cartInfo.optString("code"))) {
			StatService.onEvent(getContext2(), "shopping_c", cartInfo.optString("code"));
		} else {
			StatService.onEvent(getContext2(), "shopping_c", "default");
		}
	}
	
	private void onAddressClick() {
		String addressUrl = cartInfo.optString("address_url");
		
		WebNavigator.openWebPage(mContext, addressUrl, true);
		
		StatService.onEvent(getContext2(), "shopping_c", "address_t");
	}
	
	private void requestAddCart(String id) {
		// Passes this object as the ContextHost for the request, along with the action name and
		// the cart id.
		cartRequest.requestWithPairJ(this, "shop_cart_add_jo", id);
	}

	@Override
	public void logFlag(String category, boolean isBegin, Object label) {
		
	}

	@Override
	public void logEvent(String category, String action, String label,
			Object value) {
		
	}

	@Override
	public Context getContext2() {
		return mContext;
	}

	@Override
	public void putValue(String key, Object value) {
		
	}
}
