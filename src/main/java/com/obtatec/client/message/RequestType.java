package com.obtatec.client.message;

import com.obtatec.client.R;

/**
 * Kinds of second-level messages; each names the title its list shows.
 */
public enum RequestType {
    ACTIVITY(R.string.msg_activity),
    SYSTEM(R.string.msg_system),
    STORY(R.string.msg_story);

    private final int titleRes;

    RequestType(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
