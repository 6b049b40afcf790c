/*
 * Goods list screen built on AbstractBaseList. It supplies the hook values the base list asks for:
 * the GOODS_LIST_URL endpoint, request parameters, a GoodsAdapter, error text, a cache key and its
 * refresh behaviour. Every hook except isAutoRefresh, getEmptyTextResId and getCacheKey writes the
 * current thread name to the log. When a page is requested, PageLoadTask merges getRequestParams
 * into that page's request.
 */
package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.obtatec.client.R;
import com.obtatec.client.business.statistics.util.ClientUtil;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.GoodsAdapter;
import com.obtatec.client.view.adapter.JsonBaseAdapter;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

public class GoodsList extends AbstractBaseList {
    private static final String TAG = "GoodsList";

    public GoodsList(Context context) {
        super(context);
        init();
    }

    public GoodsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The scroll listener is cleared, so no scroll callbacks reach a listener on this list,
        // including any set by the base constructor.
        mListView.setOnScrollListener(null);
        // ColorDrawable takes an ARGB value, and alpha 0xff makes this grey fully opaque. The
        // divider is one pixel high.
        mListView.setDivider(new ColorDrawable(0xffdfdfdf));
        mListView.setDividerHeight(1);
    }

    @Override
    protected MyBean getRequestParams() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        MyBean myBean = BeanFactory.createBean();
        // The uid is read from the host context each time parameters are built, so a change of
        // user is picked up on the next request.
        myBean.put("uid", ClientUtil.getUid(getHostContext()));
        // PageLoadTask adds these keys after its own paging and control keys.
        myBean.put("type", 2);
        return myBean;
    }

    @Override
    protected String getUrl() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return ApiUrls.GOODS_LIST_URL;
    }

    @Override
    protected void onPrepareLoad() {
        LogUtil.log(TAG, LogUtil.getThreadName());
    }

    @Override
    protected JsonBaseAdapter createAdapter() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return new GoodsAdapter(this, getContext());
    }

    @Override
    protected int getErrorTextResId() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return R.string.goods_list_load_failed;
    }

    @Override
    protected boolean isAutoRefresh() {
        return false;
    }

    @Override
    protected int getEmptyTextResId() {
        // Returns -1, unlike the 0 returned by ShopList, QuestionList and WebPageList.
        return -1;
    }

    @Override
    protected String getCacheKey() {
        // Every list in this package uses a different cache key.
        return "goods_json_list_info";
    }

    @Override
    protected void onListRefresh() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Each list sends its own code: 2000 here, 2001 in ShopList, 2002 in StoryList, 2003 in
        // WebPageList and 2005 in ShoppingList.
        sendRefreshMessage(2000);
    }

}
