/*
 * Shows the owning CommentDialog's clear button while the watched text is non-empty and hides it
 * once the text is empty, checking again after each edit.
 */
package com.obtatec.client.activity.story;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonWatcher implements TextWatcher {
	final CommentDialog owner;
	ClearButtonWatcher(CommentDialog _o) { owner = _o;}
	private CharSequence lastText;
	   public void onTextChanged(CharSequence s, int start, int before, int count) {
	    	// afterTextChanged reads this stored text, so onTextChanged must have run first.
	    	lastText = s;
	    }
	    
	    public void beforeTextChanged(CharSequence s, int start, int count,
	    		int after) {
	    	
	    }
	    
	    public void afterTextChanged(Editable s) {
	    	if (lastText.length() > 0) {
	    		owner.clearButton.setVisibility(View.VISIBLE);
	    	} else {
	    		// GONE also removes the button from the layout.
	    		owner.clearButton.setVisibility(View.GONE);
	    	}
	    }
};
