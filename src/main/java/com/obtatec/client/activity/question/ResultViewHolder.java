/*
 * Holds the title and reply-count views of a recycled result row.
 */
package com.obtatec.client.activity.question;

import android.widget.TextView;

/**
 * 问题搜索结果视图容器
 * 
 */
final class ResultViewHolder {
	public TextView mTitleView;
	public TextView mCountView;
}
