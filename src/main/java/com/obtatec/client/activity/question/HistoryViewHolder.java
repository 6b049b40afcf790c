/*
 * Holds the two text views of a recycled history row.
 */
package com.obtatec.client.activity.question;

import android.widget.TextView;

/**
 * 问题搜索历史视图容器
 * 
 */
final class HistoryViewHolder {
	public TextView mTextView;
	public TextView mExtraView;
}
