/*
 * Comment list that plugs into AbstractBaseList through its overridden hooks. It picks one of two
 * comment URLs from a feature flag and builds a CommentsAdapter on that URL. It also supplies a
 * string resource for the empty state and a fixed cache key, and turns pull-to-refresh off. Every
 * constructor calls init after the superclass constructor, so the clearing in init acts on the
 * list view the superclass set up.
 */
package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.client.R;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.CommentsAdapter;
import com.obtatec.client.view.adapter.JsonBaseAdapter;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

public class CommentList extends AbstractBaseList {

    public CommentList(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentList(final Context context) {
        super(context);
        init();
    }

    public CommentList(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Passing null removes any scroll listener, so scrolling this list triggers no scroll
        // callbacks.
        mListView.setOnScrollListener(null);
    }
    /**
     * 创建MyBean，以防定义的MyBean不对，在子类中自定义MyBean
     */
    @Override
    protected MyBean createDefaultBean() {
        return BeanFactory.createBean();
    }

    @Override
    protected String getUrl() {
        // When ConfigManager reports the feature disabled for this context, the alternate endpoint
        // is used instead of the normal one.
        if (ConfigManager.isFeatureDisabled(getContext2())) {
            return ApiUrls.COMMENT_LIST_ALTERNATE_URL;
        }
        return ApiUrls.COMMENT_LIST_URL;
    }

    @Override
    protected JsonBaseAdapter createAdapter() {
        return new CommentsAdapter(this, getContext(), getUrl());
    }

    @Override
    protected int getEmptyViewId() {
        return R.string.comment_list_empty;
    }

    @Override
    protected void onPreLoad() {

    }

    @Override
    protected void onPostLoad() {

    }

    @Override
    protected boolean isPullRefreshEnabled() {
        return false;
    }

    @Override
    protected int getListType() {
        return 0;
    }

    @Override
    protected String getCacheKey() {
        return "comments_json_list_info";
    }
}
