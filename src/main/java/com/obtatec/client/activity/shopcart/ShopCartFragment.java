/*
 * Fragment showing the shop cart as a grid with a banner header and a tips footer. onCreateView
 * builds the views and calls reloadData, which sends the cart and tips requests with this fragment
 * as ContextHost. Responses return through logFlag and logEvent, both dispatched by request URL;
 * showCartList reads the stored result from bean, binds list entry 0 to the banner and hands the
 * whole object to ShopCartAdapter. updateCartState then switches between the grid and the no-data
 * view.
 */
package com.obtatec.client.activity.shopcart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.base.SwipeRefreshListFragment;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCartFragment extends SwipeRefreshListFragment implements View.OnClickListener, ContextHost {
	private final String TAG = "ShopCartFragment";
	private RequestAction requestManager;
	/**
	 * Set by lazyLoad and cleared when either callback sees the cart URL, so a pull-to-refresh
	 * sends no second pair of requests while one is outstanding.
	 */
	private boolean loaded;
	private GridViewWithHeaderAndFooter gridView;
	private ShopCartAdapter adapter;
	private JSONArray listData;
	private ShopCartBannerView headerView;
	private View footerView3;
	private TextView tipsView;

	public ShopCartFragment() {
		loaded = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		rootView = (RelativeLayout) inflater.inflate(R.layout.overseas_shopcart_fragment, null);
		gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.shop_cart_gridview);
		gridView.setSelector(R.drawable.catagory_item_nomal);
		initViews(rootView, true);
		adapter = new ShopCartAdapter(getActivity());
		footerView3 = LayoutInflater.from(getActivity()).inflate(R.layout.pull_to_refresh_foot_tips, null);
		tipsView = (TextView) footerView3.findViewById(R.id.pull_to_refresh_foot_tips_textview);
		headerView = new ShopCartBannerView(getContext2());
		// Passing null still marks these views clickable in Android, so taps on the footer are
		// consumed with no action.
		footerView3.setOnClickListener(null);
		tipsView.setOnClickListener(null);
		reloadData();
		return rootView;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.overseas_shopcart_fragment;
	}

	@Override
	public View getTipAnchorView() {
		return null;
	}

	protected void lazyLoad() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (!loaded) {
			requestShopCart();
			requestShopCartTips();
			loaded = true;
		}
	}

	@Override
	public void onRefresh() {
		lazyLoad();
	}

	private void reloadData() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (requestManager == null) {
			requestManager = new RequestAction();
		}
		requestShopCart();
		requestShopCartTips();
		// When the adapter still holds no items and a network is reported, the grid and a loading
		// indicator are shown until the cart response arrives.
		if (shouldLoadCart()) {
			showCartGrid();
			showPageLoading();
		}
	}

	public void showPageLoading() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		showLoading();
	}

	public void hidePageLoading() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		hideLoading();
	}

	private void requestShopCart() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		// The key shop_cart_jo is where showCartList reads the result from bean.
		requestManager.requestShopCartList(this, "shop_cart_jo");
	}

	private void requestShopCartTips() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		requestManager.requestShopCartTips(this, "shop_cart_tips_jo");
	}

	@Override
	public void logFlag(String url, boolean isLogin, Object value) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		// The list is bound before updateCartState checks adapter.getCount; in the other order, a
		// newly filled cart would be judged empty.
		if (url.equals(ApiUrls.SHOP_CART_URL)) {
			hidePageLoading();
			loaded = false;
			showCartList();
			swipeRefreshLayout.setRefreshing(false);
			updateCartState();
		} else if (url.equals(ApiUrls.SHOP_CART_TIPS_URL)) {
			showTips();
		}
	}

	public void updateCartState() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (!isCartEmpty()) {
			showCartGrid();
		} else {
			// isNoNetwork is stored here; onClick reads it back to retry with reloadData when
			// true, or to close the activity when false.
			setIsHasDataBase(isNoNetwork());
			swipeRefreshLayout.setEnabled(false);
			gridView.setVisibility(View.GONE);
			showNoDataView(GNApplication.getAppContext().getResources().getDimension(R.dimen.no_data_view_img_width),
					GNApplication.getAppContext().getResources().getString(R.string.shopcart_is_null));
		}
	}

	private void showCartGrid() {
		swipeRefreshLayout.setEnabled(true);
		gridView.setVisibility(View.VISIBLE);
		hideNoDataView();
	}

	private void showTips() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (bean != null) {
			// The tip is rendered as HTML; a missing or empty "txt" leaves the previous footer
			// text in place.
			JSONObject cartObj = bean.getJSONObject("shop_cart_tips_jo");
			if (cartObj != null && !TextUtils.isEmpty(cartObj.optString("txt"))) {
				tipsView.setText(Html.fromHtml(cartObj.optString("txt")));
			}
		}
	}

	private void showCartList() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (bean != null) {
			JSONObject shopCartObj = bean.getJSONObject("shop_cart_jo");
			if (shopCartObj != null) {
				listData = shopCartObj.optJSONArray("list");
				// An empty or missing list leaves the adapter untouched, so updateCartState then
				// judges by the earlier data.
				if (listData != null && listData.length() != 0) {
					headerView.bind(listData.optJSONObject(0));
					adapter.setCartData(shopCartObj);
					// Header, footer and adapter are attached only on the first non-empty result;
					// later results refresh the same adapter through setCartData.
					if (gridView.getAdapter() == null) {
						gridView.addHeaderView(headerView.getView());
						gridView.addFooterView(footerView3);
						gridView.setAdapter(adapter);
					}
				}
			}
		}
	}

	private boolean isCartEmpty() {
		return adapter.getCount() == 0;
	}

	private boolean shouldLoadCart() {
		return !isNoNetwork() && isCartEmpty();
	}

	@Override
	public void logEvent(String url, String event, String key, Object value) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (url.equals(ApiUrls.SHOP_CART_URL)) {
			loaded = false;
			hidePageLoading();
			swipeRefreshLayout.setRefreshing(false);
			updateCartState();
		}
	}

	@Override
	public Context getContext2() {
		return getActivity();
	}

	@Override
	public void putValue(String url, Object value) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.empty_view_text_btn) {
			if (getIsHasDataBase()) {
				reloadData();
			} else if (!((BaseFragmentActivity) getContext2()).isFastDoubleClick() && getActivity() != null) {
				getActivity().setResult(Activity.RESULT_OK);
				CommonUtils.finishActivity(getActivity());
			}
		}
	}
}
