/*
 * Deferred task that reports a FAQ link click using the owning span's context and id, and requires
 * that context to be a GNConversationActivity.
 */
package com.obtatec.client.view.widget;

import android.content.Context;

import com.obtatec.client.activity.feedback.GNConversationActivity;

class FaqClickRunnable implements Runnable {
	
	final FaqLinkSpan	owner;
	
	FaqClickRunnable(FaqLinkSpan span) {
		this.owner = span;
	}

	@Override
	public void run() {
		Context context = owner.mContext;
		owner.statsReporter.requestWithPair((GNConversationActivity) context, "click_faq_jo",
				owner.mId);
	}
}
