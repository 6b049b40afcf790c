/*
 * List of the answers to one question, built on AbstractBaseList. setQuestionId must be called
 * before a page is requested, because getRequestParams sends the stored id as "id". After each
 * load passes through logFlag, the adapter is told when page 1 has arrived. A refresh reloads the
 * list directly instead of sending a message.
 */
package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.JsonBaseAdapter;
import com.obtatec.client.view.adapter.QuestionDetailAdapter;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

public class QuestionDetailList extends AbstractBaseList {

    private static final String TAG = "QuestionDetailList";

    /**
     * Null until setQuestionId is called; a request built before that carries a null "id".
     */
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

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    @Override
    public void logFlag(String name, boolean isParseJson, Object obj) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.logFlag(name, isParseJson, obj);
        // mCurrentPage is checked after super.logFlag has run. For example, a load of page 2
        // leaves the adapter alone.
        if (mCurrentPage == 1) {
            ((QuestionDetailAdapter) mAdapter).onFirstPageLoaded();
        }
    }

    @Override
    protected MyBean getRequestParams() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        MyBean  myBean = BeanFactory.createBean();
        // The only list-specific key; PageLoadTask adds the paging keys to it.
        myBean.put("id", this.questionId);
        return myBean;
    }

    @Override
    protected String getUrl() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return ApiUrls.QUESTION_DETAIL_URL;
    }

    @Override
    protected void onPrepareLoad() {
        LogUtil.log(TAG, LogUtil.getThreadName());
    }

    @Override
    protected JsonBaseAdapter createAdapter() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Built with getHostContext(), where the other lists pass getContext().
        return new QuestionDetailAdapter(getHostContext(), R.layout.question_detail_item);
    }

    @Override
    protected int getErrorTextResId() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return R.string.question_answers_load_failed;
    }

    @Override
    protected boolean isAutoRefresh() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return false;
    }

    @Override
    protected void onListRefresh() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Calls refreshList directly, where the goods, shop, story and web page lists post a
        // refresh code with sendRefreshMessage.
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
        return "question_detail_list_info";
    }

    private void init() {
        // The scroll listener is cleared, so no scroll callbacks reach a listener on this list.
        mListView.setOnScrollListener(null);
        mListView.setDivider(new ColorDrawable(0xffdfdfdf));
        mListView.setDividerHeight(1);
    }

}
