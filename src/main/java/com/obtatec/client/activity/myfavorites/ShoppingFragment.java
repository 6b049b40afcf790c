/*
 * Favorites tab that only names its shopping layout and relies on the base fragment to bind and
 * refresh its list.
 */
package com.obtatec.client.activity.myfavorites;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;

public class ShoppingFragment extends MyFavoritesBaseFragment {
    private static final String TAG = "ShoppingFragment";

    @Override
    protected int getLayoutId() {
        LogUtil.log("ShoppingFragment", LogUtil.getThreadName());
        return R.layout.favorites_shopping_fragment;
    }
}
