package com.obtatec.client.activity.shopcart;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;

/**
 * 购物车页面：标题栏下放一个 ShopCartFragment（购物车网格）。Opened from Mine for a result
 * (request 1002); the fragment sets RESULT_OK when its empty view closes the page.
 */
public class ShoppingCartActivity extends BaseFragmentActivity {

	private static final String TAG = "ShoppingCartActivity";
	private static final String CART_FRAGMENT_TAG = "ShopCartFragment";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.log(TAG, LogUtil.getThreadName());
		setContentView(R.layout.activity_shopping_cart);
		setTitleBarVisible(true);
		getTitleBar().setTitle(R.string.mine_shopping_cart);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// After a re-creation the manager already holds the fragment.
		if (fragmentManager.findFragmentByTag(CART_FRAGMENT_TAG) == null) {
			fragmentManager.beginTransaction()
					.add(R.id.shopping_cart_content, new ShopCartFragment(), CART_FRAGMENT_TAG)
					.commitAllowingStateLoss();
		}
	}

	@Override
	public void onBackPressed() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		CommonUtils.finishActivity(this);
	}
}
