package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil2;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.JsonBaseAdapter;
import com.obtatec.client.view.adapter.QuestionDetailAdapter;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

/**
 * Paged detail list for one question, requested by id from QUESTION_DETAIL_URL.
 */
public class QuestionDetailList extends AbstractBaseList {

    private static final String TAG = "QuestionDetailList";

    private String questionId;

    public QuestionDetailList(Context context) {
        super(context);
        init();
    }

    public QuestionDetailList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionDetailList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Must be called before a load is requested. getRequestParams reads the field on every
     * request, so an earlier request carries a null id.
     */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    @Override
    public void logFlag(String name, boolean isParseJson, Object obj) {
        LogUtil2.log(TAG, LogUtil2.getThreadName());
        super.logFlag(name, isParseJson, obj);
        // Runs after the base handling, and again for every response while mCurrentPage is 1,
        // including refreshes. The cast holds only while mAdapter comes from createAdapter below.
        if (mCurrentPage == 1) {
            ((QuestionDetailAdapter) mAdapter).onFirstPageLoaded();
        }
    }

    @Override
    protected MyBean getRequestParams() {
        LogUtil2.log(TAG, LogUtil2.getThreadName());
        MyBean  myBean = BeanFactory.createBean();
        myBean.put("id", this.questionId);
        return myBean;
    }

    @Override
    protected String getUrl() {
        LogUtil2.log(TAG, LogUtil2.getThreadName());
        return ApiUrls.QUESTION_DETAIL_URL;
    }

    @Override
    protected void onPrepareLoad() {
        LogUtil2.log(TAG, LogUtil2.getThreadName());
    }

    @Override
    protected JsonBaseAdapter createAdapter() {
        LogUtil2.log(TAG, LogUtil2.getThreadName());
        // Uses the host context, whereas QuestionList passes getContext().
        return new QuestionDetailAdapter(getHostContext(), R.layout.question_detail_item);
    }

    @Override
    protected int getErrorTextResId() {
        LogUtil2.log(TAG, LogUtil2.getThreadName());
        return R.string.question_answers_load_failed;
    }

    @Override
    protected boolean isAutoRefresh() {
        LogUtil2.log(TAG, LogUtil2.getThreadName());
        return false;
    }

    @Override
    protected void onListRefresh() {
        LogUtil2.log(TAG, LogUtil2.getThreadName());
        // Refreshes by calling refreshList directly instead of posting a refresh message code as
        // GoodsList or ShopList do.
        refreshList();
    }

    @Override
    protected int getEmptyTextResId() {
        LogUtil2.log(TAG, LogUtil2.getThreadName());
        return 0;
    }

    @Override
    protected String getCacheKey() {
        LogUtil2.log(TAG, LogUtil2.getThreadName());
        return "question_detail_list_info";
    }

    private void init() {
        mListView.setOnScrollListener(null);
        mListView.setDivider(new ColorDrawable(0xffdfdfdf));
        mListView.setDividerHeight(1);
    }

}
