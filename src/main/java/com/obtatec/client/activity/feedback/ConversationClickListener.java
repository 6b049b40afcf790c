/*
 * Forwards a click callback from the conversation screen to that activity's onSendClick method.
 */
package com.obtatec.client.activity.feedback;

import com.obtatec.client.view.shoppingmall.ClickCallback;

class ConversationClickListener implements ClickCallback {

    final GNConversationActivity activity;

    ConversationClickListener(final GNConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.onSendClick();
    }
}
