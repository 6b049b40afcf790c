package com.zaltavia.statistics.core.data;

import com.zaltavia.statistics.core.event.ActivityEvent;

/**
 * The activity row of a page being shown; its duration is filled in when the page ends.
 */
public class ActivityRecord extends ActivityEvent {

    public ActivityRecord(String name, String activityName, String sessionId, long startMillis) {
        super(name, activityName, startMillis);
        this.sessionId = sessionId;
    }
}
