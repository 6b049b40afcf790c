/*
 * Lists score records from a JSONArray, one row per record, each showing a date and a nested list
 * of that record's items. getView inflates or reuses a ScoreRecordViewHolder, and bindItemView
 * shows the header only on the first row and the dividers on every later row. It then builds a
 * fresh RankListAdapter for the record's items array, also giving it the whole record array and
 * the position.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.ListViewForScrollView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreRecordAdapter extends BaseAdapter {
	
	private static final String TAG = "ScoreRecordAdapter";
	private Context mContext;
	private LayoutInflater mInflater;
	private JSONArray scoreRecords;
	
	public ScoreRecordAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Does not refresh the list; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setRecords(JSONArray records) {
		this.scoreRecords = records;
	}
	
	@Override
	public int getCount() {
		return this.scoreRecords != null ? this.scoreRecords.length() : 0;
	}

	@Override
	public Object getItem(int position) {
		return scoreRecords.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreRecordViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.score_record_item_view, null);
			holder = new ScoreRecordViewHolder();
			holder.headerText = (TextView) convertView.findViewById(R.id.score_item_header_label);
			holder.topDivider = convertView.findViewById(R.id.divider_top);
			holder.bottomDivider = convertView.findViewById(R.id.divider_bottom);
			holder.dateText = (TextView) convertView.findViewById(R.id.score_item_date_label);
			holder.itemList = (ListViewForScrollView) convertView.findViewById(R.id.score_items);
			convertView.setTag(holder);
		} else {
			holder = (ScoreRecordViewHolder) convertView.getTag();
		}
		
		bindItemView(position, holder);
		return convertView;
	}
	
	private void bindItemView(int position, ScoreRecordViewHolder holder) {
		LogUtil.log(TAG, "updataItemView---position==" + position);
		JSONObject item = this.scoreRecords.optJSONObject(position);
		// When the position holds no object, the row keeps whatever a recycled view last showed.
		if(item != null){
			if(position == 0){
				holder.headerText.setVisibility(View.VISIBLE);
				holder.topDivider.setVisibility(View.GONE);
				holder.bottomDivider.setVisibility(View.GONE);
			} else {
				holder.headerText.setVisibility(View.GONE);
				holder.topDivider.setVisibility(View.VISIBLE);
				holder.bottomDivider.setVisibility(View.VISIBLE);
			}
			holder.dateText.setText(item.optString("date"));
			JSONArray list = item.optJSONArray("items");
			// A new nested adapter is built on every bind, so a recycled row never keeps another
			// record's items.
			RankListAdapter rankListAdapter = new RankListAdapter(mContext, list);
			rankListAdapter.setData(scoreRecords, position);
			holder.itemList.setAdapter(rankListAdapter);
		}
	}
	
}
