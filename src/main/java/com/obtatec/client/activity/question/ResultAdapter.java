/*
 * Adapts a JSON array of search results to list rows, each showing a title and a formatted reply
 * count. setArray swaps the data, and callers must then call notifyDataSetChanged to redraw.
 */
package com.obtatec.client.activity.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultAdapter extends BaseAdapter {

	private Context mContext;
	private JSONArray mArray;

	public void setArray(JSONArray array) {
		mArray = array;
	}

	@Override
	public int getCount() {
		// A null array, as passed at construction before any search, yields an empty list.
		return mArray == null ? 0 : mArray.length();
	}

	public ResultAdapter(Context context, JSONArray array) {
		mContext = context;
		mArray = array;
	}

	@Override
	public Object getItem(int position) {
		return mArray.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResultViewHolder holder;
		// Only a null convertView is inflated; any recycled view is assumed to carry a
		// ResultViewHolder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_question_list_item, null);
			holder = new ResultViewHolder();
			holder.mTitleView = (TextView) convertView.findViewById(R.id.text_item);
			holder.mCountView = (TextView) convertView.findViewById(R.id.text_extra);
			convertView.setTag(holder);
		} else {
			holder = (ResultViewHolder) convertView.getTag();
		}
		fillView(position, holder);
		return convertView;
	}

	public void fillView(int position, ResultViewHolder holder) {
		try {
			// A non-object entry gives null here; the resulting exception is caught and logged,
			// leaving the row's earlier text in place.
			JSONObject object = mArray.optJSONObject(position);
			holder.mTitleView.setText(object.optString("title"));
			String numString = String.format(mContext.getString(R.string.txt_reply_count),
					object.optString("ans_total"));
			holder.mCountView.setText(numString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
