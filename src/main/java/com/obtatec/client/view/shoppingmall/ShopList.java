/*
 * Shop list built on AbstractBaseList. It requests SHOP_LIST_URL for the current user with type 1
 * and shows rows through a ShopListAdapter. Refreshing posts refresh code 2001. Several of its
 * hooks write the current thread name to the log.
 */
package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.obtatec.client.R;
import com.obtatec.client.business.statistics.util.ClientUtil;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.JsonBaseAdapter;
import com.obtatec.client.view.adapter.ShopListAdapter;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

public class ShopList extends AbstractBaseList {
    private static final String TAG = "ShopList";

    public ShopList(Context context) {
        super(context);
        init();
    }

    public ShopList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The scroll listener is cleared, so no scroll callbacks reach a listener on this list.
        mListView.setOnScrollListener(null);
        // An opaque grey divider (alpha 0xff), one pixel high.
        mListView.setDivider(new ColorDrawable(0xffdfdfdf));
        mListView.setDividerHeight(1);
    }

    @Override
    protected MyBean getRequestParams() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        MyBean  myBean = BeanFactory.createBean();
        // The uid is looked up from the host context each time, so each request carries the
        // current user.
        myBean.put("uid", ClientUtil.getUid(getHostContext()));
        // Type 1 here, where GoodsList sends 2 and WebPageList sends 4; StoryList also sends 1 but
        // to its own URL.
        myBean.put("type", 1);
        return myBean;
    }

    @Override
    protected String getUrl() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return ApiUrls.SHOP_LIST_URL;
    }

    @Override
    protected void onPrepareLoad() {
        LogUtil.log(TAG, LogUtil.getThreadName());
    }

    @Override
    protected JsonBaseAdapter createAdapter() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // The list itself is passed to the adapter along with the context.
        return new ShopListAdapter(this, getContext());
    }

    @Override
    protected int getErrorTextResId() {
        return R.string.favorite_shops_load_failed;
    }

    @Override
    protected boolean isAutoRefresh() {
        return false;
    }

    @Override
    protected int getEmptyTextResId() {
        // Returns 0, where GoodsList and ShoppingList return -1.
        return 0;
    }

    @Override
    protected String getCacheKey() {
        // Each list in this package uses a different cache key.
        return "shop_json_list_info";
    }

    @Override
    protected void onListRefresh() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Refresh code 2001 is unique among the lists here.
        sendRefreshMessage(2001);
    }

}
