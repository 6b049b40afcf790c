/*
 * Question list built on AbstractBaseList. It loads QUESTION_LIST_URL with no parameters of its
 * own and shows rows through QuestionListAdapter2 using question_list_item. Refreshing calls
 * refreshList directly. Most hooks write the current thread name to the log.
 */
package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.JsonBaseAdapter;
import com.obtatec.client.view.adapter.QuestionListAdapter2;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

public class QuestionList extends AbstractBaseList {

    private static final String TAG = "QuestionList";

    public QuestionList(Context context) {
        super(context);
        init();
    }

    public QuestionList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected MyBean getRequestParams() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // A new, empty bean is returned on each call, so a page request carries only the keys that
        // PageLoadTask adds.
        MyBean  myBean = BeanFactory.createBean();
        return myBean;
    }

    @Override
    protected String getUrl() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return ApiUrls.QUESTION_LIST_URL;
    }

    @Override
    protected void onPrepareLoad() {
        LogUtil.log(TAG, LogUtil.getThreadName());
    }

    @Override
    protected JsonBaseAdapter createAdapter() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return new QuestionListAdapter2(getContext(), R.layout.question_list_item);
    }

    @Override
    protected int getErrorTextResId() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return R.string.question_list_load_failed;
    }

    @Override
    protected boolean isAutoRefresh() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return false;
    }

    @Override
    protected void onListRefresh() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Reloads immediately instead of posting a refresh code the way the favourites lists do.
        refreshList();
    }

    @Override
    protected int getEmptyTextResId() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Returns 0, where GoodsList and ShoppingList return -1.
        return 0;
    }

    @Override
    protected String getCacheKey() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Each list in this package uses a different cache key.
        return "question_list_info";
    }

    private void init() {
        // The scroll listener is cleared, so no scroll callbacks reach a listener on this list.
        mListView.setOnScrollListener(null);
        // Divider height 0 removes the gaps between rows. Unlike the other lists, no divider
        // drawable is set.
        mListView.setDividerHeight(0);
    }

}
