/*
 * Responds to the tab indicator's expand and collapse toggles by hiding the next-channel button,
 * which stays hidden in either state.
 */
package com.obtatec.client.activity.attention;

import android.view.View;

import com.obtatec.client.view.widget.ToggleListener;

class TabStateListener implements ToggleListener {

	final AddAttentionActivity activity;

	 TabStateListener(AddAttentionActivity addAttentionActivity) {
		activity = addAttentionActivity;
	}

	@Override
	public void onToggle(boolean extend) {
		if (extend) {
			activity.nextButton.setVisibility(View.GONE);
		} else {
			activity.nextButton.setVisibility(View.GONE);
		}
	}
}
