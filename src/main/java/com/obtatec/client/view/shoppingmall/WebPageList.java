/*
 * List of web pages built on AbstractBaseList. It requests WEBPAGE_LIST_URL for the current user
 * with type 4 and shows rows through a WebPageListAdapter. Refreshing posts refresh code 2003.
 * Every hook except getCacheKey writes the current thread name to the log.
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
import com.obtatec.client.view.adapter.WebPageListAdapter;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

public class WebPageList extends AbstractBaseList {

    private static final String TAG = "WebPageList";

    public WebPageList(Context context) {
        super(context);
        init();
    }

    public WebPageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebPageList(Context context, AttributeSet attrs, int defStyle) {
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
        // The uid is read from the host context each time parameters are built, so each request
        // carries the current user.
        myBean.put("uid", ClientUtil.getUid(getHostContext()));
        // Type 4 here, where ShopList sends 1 and GoodsList sends 2. PageLoadTask adds these keys
        // after its paging keys.
        myBean.put("type", 4);
        return myBean;
    }

    @Override
    protected String getUrl() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return ApiUrls.WEBPAGE_LIST_URL;
    }

    @Override
    protected void onPrepareLoad() {
        LogUtil.log(TAG, LogUtil.getThreadName());
    }

    @Override
    protected JsonBaseAdapter createAdapter() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // The adapter gets this list and its context.
        return new WebPageListAdapter(this, getContext());
    }

    @Override
    protected int getErrorTextResId() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return R.string.favorite_pages_load_failed;
    }

    @Override
    protected boolean isAutoRefresh() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return false;
    }

    @Override
    protected int getEmptyTextResId() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Returns 0, where GoodsList and ShoppingList return -1.
        return 0;
    }

    @Override
    protected String getCacheKey() {
        // Each list in this package uses a different cache key.
        return "webpage_json_list_info";
    }

    @Override
    protected void onListRefresh() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Refresh code 2003 is unique among the lists here.
        sendRefreshMessage(2003);
    }

}
