/*
 * Story list built on AbstractMyFavoriteBaseList. It requests STORY_LIST_URL with type 1 and shows
 * rows through a CommentsAdapter. Unlike most lists here, it supplies a real string resource for
 * the empty state. Refreshing posts refresh code 2002. Only onListRefresh writes to the log.
 */
package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.CommentsAdapter;
import com.obtatec.client.view.adapter.JsonBaseAdapter;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

public class StoryList extends AbstractMyFavoriteBaseList {

    private static final String TAG = "StoryList";

    public StoryList(Context context) {
        super(context);
        init();
    }

    public StoryList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoryList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The scroll listener is cleared, so no scroll callbacks reach a listener on this list.
        mListView.setOnScrollListener(null);
    }

    @Override
    protected MyBean getRequestParams() {
        MyBean  myBean = BeanFactory.createBean();
        // Type 1 is also what ShopList sends, but this list uses its own URL.
        myBean.put("type", 1);
        return myBean;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.STORY_LIST_URL;
    }

    @Override
    protected void onPrepareLoad() {
    }

    @Override
    protected JsonBaseAdapter createAdapter() {
        // The adapter also receives this list's URL, taken from getUrl().
        return new CommentsAdapter(this, getContext(), getUrl());
    }

    @Override
    protected int getErrorTextResId() {
        return R.string.story_list_load_failed;
    }

    @Override
    protected boolean isAutoRefresh() {
        return false;
    }

    @Override
    protected int getEmptyTextResId() {
        // The only list here whose empty state names an actual string resource.
        return R.string.story_list_empty;
    }

    @Override
    protected String getCacheKey() {
        // This key does not follow the list's own name, but it is still distinct from the other
        // lists' keys.
        return "comments_json_list_info";
    }

    @Override
    protected void onListRefresh() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Refresh code 2002 is unique among the lists here.
        sendRefreshMessage(2002);
    }

}
