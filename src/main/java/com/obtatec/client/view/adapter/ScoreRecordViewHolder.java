/*
 * Keeps one score record row's views, filled once in ScoreRecordAdapter.getView and reused through
 * the tag.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.obtatec.client.view.widget.ListViewForScrollView;

class ScoreRecordViewHolder {
	TextView headerText;
	View topDivider;
	TextView dateText;
	View bottomDivider;
	ListViewForScrollView itemList;
}
