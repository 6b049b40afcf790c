/*
 * A list layout that fills the shared AbstractBaseList machinery with favourite-shopping settings.
 * The overrides hand the base class a parameters bean, the favourite-shopping URL, a
 * FavoriteShoppingListAdapter bound to this layout, the empty-list message resource and the JSON
 * key string. requestData starts loading by calling sendRequest with 2005. Each constructor calls
 * initDivider only after super returns, because the divider is set on the inherited listView.
 */
package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ActionNames;
import com.obtatec.client.view.adapter.AbstractListBaseAdapter;
import com.obtatec.client.view.adapter.FavoriteShoppingListAdapter;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.bean.FavoriteParamsBean;

public class MyFavoriteShoppingLayout extends AbstractBaseList{
    private static final String TAG = "MyFavoriteShoppingLayout";
    
    public MyFavoriteShoppingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDivider();
    }

    public MyFavoriteShoppingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDivider();
    }

    public MyFavoriteShoppingLayout(Context context) {
        super(context);
        initDivider();
    }

    /**
     * Draws a 1-pixel opaque light-grey line (ARGB 0xFFDFDFDF) between rows. It needs listView to
     * exist already, so it runs only after the superclass constructor.
     */
    private void initDivider() {
        listView.setDivider(new ColorDrawable(0xFFDFDFDF));
        listView.setDividerHeight(1);
    }

    @Override
    protected MyBean getOtherParametersBean() {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        return FavoriteParamsBean.create();
    }

    @Override
    protected String getUrl() {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        return ActionNames.FAVORITE_SHOPPING_URL;
    }

    @Override
    protected void onLoadStart() {
        LogUtil.log(TAG, LogUtil.getFunctionName());
    }

    @Override
    protected AbstractListBaseAdapter getAdapter() {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        // Passes this layout to the adapter along with the context, so the adapter holds a
        // reference back to its list.
        return new FavoriteShoppingListAdapter(this,getContext());
    }

    @Override
    protected int getNoDataMessage() {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        return R.string.favorite_shopping_no_data_msg;
    }

    @Override
    protected String getDataTargetKey() {
        // Handed to the base class as a fixed key string. Unlike the other overrides, it logs
        // nothing.
        return "shopping_json_list_info";
    }

    @Override
    protected void requestData() {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        sendRequest(2005);
    }
    
}
