/*
 * Handler callback that refreshes the conversation's message list for every message, whatever the
 * message holds.
 */
package com.obtatec.client.activity.feedback;

import android.os.Handler;
import android.os.Message;

class ConversationMessageHandler implements Handler.Callback {

    final GNConversationActivity activity;

    ConversationMessageHandler(final GNConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        activity.refreshMessageList();
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

}
