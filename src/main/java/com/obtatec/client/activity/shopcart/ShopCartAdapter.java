/*
 * Adapter for the shop-cart grid, fed from a JSON object whose "list" array begins with an entry
 * shown by the banner header, so grid positions are shifted by one. Each cell shows its entry's
 * logo and gets a CartItemClickListener, which calls back into requestAddToCart. The adapter is
 * itself the ContextHost passed with that request, exposing its context through getContext2.
 */
package com.obtatec.client.activity.shopcart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obtatec.client.R;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCartAdapter extends BaseAdapter implements ContextHost {

	private static final String TAG = "ShopCartAdapter";
	private JSONObject cartData;
	Context mContext;
	private JSONArray cartList;
	private LayoutInflater mInflater;
	private RequestAction requestManager;

	public ShopCartAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		requestManager = new RequestAction();
	}

	@SuppressLint("NewApi")
	public void setCartData(JSONObject data) {
		cartData = data;
		// Replacing the data and notifying redraws the grid; if "list" is missing, cartList
		// becomes null and getCount returns 0.
		cartList = cartData.optJSONArray("list");
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (cartData != null && cartList != null) {
			// Entry 0 belongs to the banner header, so a list of 5 entries gives 4 cells.
			return (cartList.length() - 1);
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Same one-entry shift as getView: position 0 reads entry 1.
		return cartList.optJSONObject(position + 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.overseas_shop_cart_item_layout, null);
			holder.logoView = (ImageView) convertView.findViewById(R.id.overseas_shop_cart_item_logo_imageview);
			holder.cartLayout = (LinearLayout) convertView.findViewById(R.id.overseas_shop_cart_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JSONObject object = cartList.optJSONObject(position + 1);
		// The background is reset on every bind because convertView may be reused; items with no
		// logo get only this background and no load request.
		holder.logoView.setBackgroundResource(R.color.shop_cart_logo_bg);
		if (!TextUtils.isEmpty(object.optString("logo"))) {
			holder.logoView.setTag(object.optString("logo"));
			ImageLoaderManager.getInstance().display(object.optString("logo"), holder.logoView);
		}
		bindItemClick(position, holder, object);
		return convertView;
	}

	private void bindItemClick(int position, ViewHolder holder, JSONObject object) {
		holder.cartLayout.setOnClickListener(new CartItemClickListener(this, object));
	}

	/**
	 * Sends the add request under the key "shop_cart_add_jo" with this adapter as host; its
	 * logFlag, logEvent and putValue callbacks are empty, so this class takes no action on the
	 * response.
	 */
	final void requestAddToCart(String googsId) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		requestManager.requestShopCartAdd(this, "shop_cart_add_jo", googsId);
	}

	@Override
	public void logFlag(String url, boolean isLogin, Object value) {

	}

	@Override
	public void logEvent(String url, String event, String key, Object value) {

	}

	@Override
	public Context getContext2() {
		return mContext;
	}

	@Override
	public void putValue(String url, Object value) {

	}
}
