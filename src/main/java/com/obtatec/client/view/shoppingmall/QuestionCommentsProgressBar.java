/*
 * Progress bar for question comments. It differs from CommentsProgressBar only in the layout it
 * inflates, and its constructors pass everything to the base unchanged.
 */
package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;

public class QuestionCommentsProgressBar extends CommentsProgressBar {

    private static final String TAG = "QuestionDetailCommentsProgressBar";

    public QuestionCommentsProgressBar(Context context) {
        super(context);
    }

    public QuestionCommentsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QuestionCommentsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createContentView() {
        LogUtil.log(TAG, LogUtil.getThreadName());
       // The layout is inflated without a parent, so layout_ attributes on its root element are
       // not applied when it is inflated.
       return LayoutInflater.from(getContext()).inflate(R.layout.question_comments_progress_bar, null);
    }

}
