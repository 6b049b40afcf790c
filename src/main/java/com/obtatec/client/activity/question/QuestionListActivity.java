package com.obtatec.client.activity.question;

import android.os.Bundle;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.shoppingmall.GNTitleBar;
import com.obtatec.client.view.shoppingmall.QuestionList;

/**
 * Everybody's questions (QuestionList pages QUESTION_LIST_URL); the first row leads to the
 * question search and from there to asking. Opened from the empty "my questions" page and from
 * the answers of a story.
 */
public class QuestionListActivity extends BaseFragmentActivity {
    private static final String TAG = "QuestionListActivity";

    private QuestionList questionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        setTitleBarVisible(true);
        GNTitleBar titleBar = getTitleBar();
        titleBar.setTitle(R.string.question_list_title);
        titleBar.setTitleBarClickListener(new QuestionListBackListener(this));
        titleBar.getBackButton().setOnClickListener(new QuestionListTitleClickListener(this, titleBar));
        questionList = (QuestionList) findViewById(R.id.question_list);
    }

    /** The title bar's own button leaves the list. */
    void onTitleClick() {
        CommonUtils.finishActivity(this);
    }
}
