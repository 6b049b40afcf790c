/*
 * Feeds the search-history list: it shows at most ten stored keywords followed by one extra row
 * that inflates the clear-history layout. Callers detect that last row by its position to trigger
 * clearing.
 */
package com.obtatec.client.activity.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.client.R;

public class HistoryAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mItems;
	private static final int MAX_COUNT = 10;

	@Override
	public int getCount() {
		// One extra row is always added for the clear button. Example: 4 items give 5 rows; 15
		// items are capped at 11 rows, with row 10 as the clear row.
		return mItems == null ? 0 : (mItems.length > MAX_COUNT ? MAX_COUNT + 1 : mItems.length + 1);
	}

	public HistoryAdapter(Context context, String[] items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public Object getItem(int position) {
		// With ten or fewer keywords the clear row's position equals the array length and maps to
		// an empty string.
		if (position == mItems.length) {
			return "";
		}
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == MAX_COUNT || position == mItems.length) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_question_history_clear, null);
		} else {
			HistoryViewHolder holder;
			// A recycled clear-row view lacks text_item, so it is inflated anew instead of reused.
			if (convertView == null || convertView.findViewById(R.id.text_item) == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_question_list_item, null);
				holder = new HistoryViewHolder();
				holder.mTextView = (TextView) convertView.findViewById(R.id.text_item);
				holder.mExtraView = (TextView) convertView.findViewById(R.id.text_extra);
				convertView.setTag(holder);
			} else {
				holder = (HistoryViewHolder) convertView.getTag();
			}
			holder.mTextView.setText(mItems[position]);
			holder.mExtraView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
