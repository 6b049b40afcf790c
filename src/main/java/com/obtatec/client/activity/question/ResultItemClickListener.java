/*
 * Opens QuestionDetailActivity for the tapped search result, passing its "id" field as a string
 * extra, then records the tapped position as a statistics event.
 */
package com.obtatec.client.activity.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;

import org.json.JSONObject;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

	final SearchQuestion mActivity;

	ResultItemClickListener(SearchQuestion activity) {
		mActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each result item is the JSONObject that ResultAdapter.getItem returns from the array.
		JSONObject json = (JSONObject) mActivity.mResultAdapter.getItem(position);
		String target = json.optString("id");
		Intent intent = new Intent();
		intent.putExtra("id", target);
		intent.setClass(mActivity, QuestionDetailActivity.class);
		mActivity.startActivity(intent);
		StatService.onEvent(mActivity, "q_search_click", "" + position);
	}

}
