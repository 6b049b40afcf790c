package com.obtatec.client.business.manager;

import com.obtatec.client.business.preferences.FirstEntryStore;

/**
 * The red dots of the "mine" and message pages, kept in FirstEntryStore: the activity-message
 * version the client has seen (sent with the message request, saved from its answer under the
 * key the message list adapter uses), and the pending favourite (low price) and reply tips.
 */
public class RedTipsManager {
    private static final String KEY_VERSION = "msg_activitiy_version";
    private static final String KEY_FAVORITE_TIP = "red_tip_favorite";
    private static final String KEY_REPLY_TIP = "red_tip_reply";

    private static final RedTipsManager INSTANCE = new RedTipsManager();

    public static RedTipsManager getInstance() {
        return INSTANCE;
    }

    /** The message list adapter keeps the version as the text the server sent. */
    public int getVersion() {
        try {
            return Integer.parseInt(FirstEntryStore.getString(KEY_VERSION, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void saveVersion(int version) {
        FirstEntryStore.putString(KEY_VERSION, String.valueOf(version));
    }

    public boolean hasFavoriteTip() {
        return FirstEntryStore.getBoolean(KEY_FAVORITE_TIP, false);
    }

    public void setFavoriteTip(boolean show) {
        FirstEntryStore.putBoolean(KEY_FAVORITE_TIP, show);
    }

    public boolean hasReplyTip() {
        return FirstEntryStore.getBoolean(KEY_REPLY_TIP, false);
    }

    public void setReplyTip(boolean show) {
        FirstEntryStore.putBoolean(KEY_REPLY_TIP, show);
    }
}
