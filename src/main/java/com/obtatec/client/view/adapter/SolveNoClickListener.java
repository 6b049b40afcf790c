/*
 * Handles a reply row's no button: unless the adapter's shared feedbackSubmitted flag is already
 * set, it submits solve code 2 for the row's id and position, shows loading progress and records a
 * statistics event.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.obtatec.client.activity.feedback.GNConversationActivity;

import org.json.JSONObject;

class SolveNoClickListener implements View.OnClickListener {
	final ReplyListAdapter adapter;
	final JSONObject item;
	final int position;

	SolveNoClickListener(ReplyListAdapter rl, JSONObject item, int position) {
		adapter = rl;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(!adapter. feedbackSubmitted){
			// The adapter's context must be a GNConversationActivity, or these casts throw.
			adapter.feedbackController.submitSolve((GNConversationActivity)adapter.mContext, 2, item.optString("id"), "click_solve_jo", position);
			((GNConversationActivity)adapter.mContext).showLoadingProgress();
			adapter.feedbackSubmitted =true;
			com.baidu.mobstat.StatService.onEvent(adapter.mContext, "feedback_solve", "no");
		}
		
	}
}
