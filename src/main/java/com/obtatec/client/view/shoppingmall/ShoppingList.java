/*
 * Shopping list built on AbstractMyFavoriteBaseList. It requests SHOPPING_LIST_URL with no
 * parameters of its own and shows rows through a ShoppingAdapter. Refreshing posts refresh code
 * 2005. Several of its hooks write the current thread name to the log.
 */
package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.JsonBaseAdapter;
import com.obtatec.client.view.adapter.ShoppingAdapter;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

public class ShoppingList extends AbstractMyFavoriteBaseList {
    private static final String TAG = "ShoppingList";

    public ShoppingList(Context context) {
        super(context);
        init();
    }

    public ShoppingList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShoppingList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Unlike the other lists here, init leaves the scroll listener alone, so any listener set by
     * the base class stays active.
     */
    private void init() {
        // An opaque grey divider (alpha 0xff), one pixel high.
        mListView.setDivider(new ColorDrawable(0xffdfdfdf));
        mListView.setDividerHeight(1);
    }

    @Override
    protected MyBean getRequestParams() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // A new, empty bean on each call, so no list-specific keys are sent.
        return BeanFactory.createBean();
    }

    @Override
    protected String getUrl() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return ApiUrls.SHOPPING_LIST_URL;
    }

    @Override
    protected void onPrepareLoad() {
        LogUtil.log(TAG, LogUtil.getThreadName());
    }

    @Override
    protected JsonBaseAdapter createAdapter() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // The adapter gets this list and its context.
        return new ShoppingAdapter(this, getContext());
    }

    @Override
    protected int getErrorTextResId() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return R.string.favorite_goods_load_failed;
    }

    @Override
    protected boolean isAutoRefresh() {
        return false;
    }

    @Override
    protected int getEmptyTextResId() {
        // Returns -1, like GoodsList, where the other lists return 0 or a real string id.
        return -1;
    }

    @Override
    protected String getCacheKey() {
        // Each list in this package uses a different cache key.
        return "shopping_json_list_info";
    }

    @Override
    protected void onListRefresh() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Refresh code 2005 is unique among the lists here.
        sendRefreshMessage(2005);
    }


}
