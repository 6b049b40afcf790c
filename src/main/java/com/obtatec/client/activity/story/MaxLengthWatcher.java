/*
 * After each edit, checks the text length against a limit that depends on the owning
 * CommentDialog's type: 140 characters for type 1 and 500 for type 2.
 */
package com.obtatec.client.activity.story;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;

class MaxLengthWatcher implements TextWatcher {
	final CommentDialog owner;
	MaxLengthWatcher(CommentDialog _o) { owner = _o;}
	private CharSequence lastText;
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	lastText = s;
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count,
    		int after) {
    }
    
    public void afterTextChanged(Editable s) {
    	// At exactly 140 characters with type 1, the send button is relabelled and disabled.
    	if (lastText.length() == 140 && owner.mType == 1) {
    		owner.sendButton.setText(owner.mActivity.
    				getString(R.string.dlg_send_button));
    		owner.sendButton.setEnabled(false);
    	} else if (lastText.length() == 500 && owner.mType == 2) {
        	// At 500 with type 2 the send button is left as it is: a max event is logged, as reply
        	// when replyTarget is set and as answer otherwise, and a full tip is shown.
        	if (!TextUtils.isEmpty(owner.replyTarget)) {
                StatService.onEvent(owner.getContext(), "input_send_reply", "max");
        	} else {
        		StatService.onEvent(owner.getContext(), "input_send_answer", "max");
        	}
            Toast.makeText(owner.getContext(), R.string.dlg_comment_full_tip, Toast.LENGTH_SHORT).show();
        } else {
        	// Any other length or type clears the warning and enables sending again.
        	owner.clearMaxLengthWarning();
        	owner.sendButton.setEnabled(true);
        }
    }
}
