/*
 * Footer view that shows a status text next to a progress spinner. GNBaseView's constructor drives
 * setup: createContentView inflates the scroll-list footer layout, initView then finds the text
 * view and progress bar inside it, and onViewCreated only logs. The public setters change the
 * text, its color or the spinner's visibility. They depend on initView having run, which holds
 * once any constructor has returned.
 */
package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;

public class CommentsProgressBar extends GNBaseView {

	private static final String TAG = CommentsProgressBar.class.getSimpleName();

	public CommentsProgressBar(Context context) {
		super(context);
	}

	public CommentsProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommentsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化需求的View控件
	 */
	@Override
	protected void initView() {
	    LogUtil.log(TAG, LogUtil.getThreadName());
		this.tipTextView = ((TextView) contentView
				.findViewById(R.id.comments_progress_text_view));
		this.mProgressBar = ((ProgressBar) contentView
				.findViewById(R.id.comments_progress_bar));

	}
	@Override
	protected View createContentView() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		return LayoutInflater.from(getContext()).inflate(
				R.layout.fh_mall_scrolllist_footer, null);
	}
	
	/**
	 * 在创建了contentView后的回调,可以放一些初始化之类的操作
	 */
	@Override
	protected void onViewCreated() {
	    LogUtil.log(TAG, LogUtil.getThreadName());
	}

	/**
	 * No initializer here, so the value assigned by initView during the superclass constructor
	 * survives; an explicit "= null" would erase it once super() returns.
	 */
	private ProgressBar mProgressBar;

	private TextView tipTextView;

	public void setText(int resid) {
		this.tipTextView.setText(resid);
	}

	public void setText(String msg) {
		this.tipTextView.setText(msg);
	}

	public void setTextColor(int color) {
		this.tipTextView.setTextColor(color);
	}
	
	public void setProgressVisible(boolean flag) {
		if (flag)
			this.mProgressBar.setVisibility(View.VISIBLE);
		else
			this.mProgressBar.setVisibility(View.GONE);
	}
}
