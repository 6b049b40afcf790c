/*
 * Favorites tab whose only own behavior is naming its shop layout. Binding the list and refreshing
 * it are inherited from the base fragment.
 */
package com.obtatec.client.activity.myfavorites;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;

public class ShopFragment extends MyFavoritesBaseFragment {
    private static final String TAG = "ShopFragment";

    @Override
    protected int getLayoutId() {
        LogUtil.log("ShopFragment", LogUtil.getThreadName());
        return R.layout.favorites_shop_fragment;
    }
}
