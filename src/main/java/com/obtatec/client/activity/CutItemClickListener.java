/*
 * Opens the share_url of the tapped goods entry in the activity's goodsArray, keeps that entry's
 * id in goodsId and reports it as a b_goods stat event.
 */
package com.obtatec.client.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;

class CutItemClickListener implements AdapterView.OnItemClickListener {

	final GNCutActivity activity;
	
	CutItemClickListener(final GNCutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// A header tap at position 0 asks for index -1, which gives a null object. The resulting
		// exception is printed and swallowed.
		try {
				// the list has a header, so item positions start at 1
				activity.openGoodsUrl(activity.goodsArray.optJSONObject(position - 1).optString("share_url"), true);
				activity.goodsId = activity.goodsArray.optJSONObject(position - 1).optInt("id");
				StatService.onEvent(activity, "b_goods", "" + activity.goodsId);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

}
