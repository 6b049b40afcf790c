/*
 * Switches the activity to the result list before every edit and refilters channels with the new
 * text; an emptied box returns to the tabs through filterChannels.
 */
package com.obtatec.client.activity.attention;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final AddAttentionActivity activity;

	SearchTextWatcher(AddAttentionActivity addAttentionActivity) {
		activity = addAttentionActivity;
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
		activity.filterChannels(charSequence.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
		activity.showResultList();
	}

	@Override
	public void afterTextChanged(Editable editable) {
		
	}
}
