/*
 * Toggles the soft keyboard for the search box; performSearch posts it 200 ms after filtering.
 */
package com.obtatec.client.activity.attention;

import com.obtatec.client.business.util.CommonUtils;

class ShowKeyboardRunnable implements Runnable{

	final AddAttentionActivity activity;

	 ShowKeyboardRunnable(AddAttentionActivity addAttentionActivity) {
		activity = addAttentionActivity;
	}

	@Override
	public void run() {
		CommonUtils.toggleSoftInput(activity, activity.searchInput);
	}

}
