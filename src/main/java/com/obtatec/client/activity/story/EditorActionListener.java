/*
 * Submits the owning CommentDialog's comment when the keyboard's Next action fires.
 */
package com.obtatec.client.activity.story;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
	final CommentDialog owner;
	EditorActionListener(CommentDialog _o) { owner = _o;}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			owner.submitComment();  
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;  
	}
}
