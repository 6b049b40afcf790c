/*
 * Opens the search result at the clicked position by handing its JSONObject to openItem; a failed
 * cast or lookup is printed and the click ignored.
 */
package com.obtatec.client.activity.attention;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final AddAttentionActivity activity;

	ItemClickListener(AddAttentionActivity addAttentionActivity) {
		activity = addAttentionActivity;
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			JSONObject object = (JSONObject) activity.resultAdapter.getItem(position);
			activity.openItem(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
