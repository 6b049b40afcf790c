package com.zaltavia.statistics.core;

import com.zaltavia.statistics.core.data.ActivityRecord;

/**
 * The page being shown, from its start until its end.
 */
class PageRecord extends Timestamps {

    private final String name;
    private String activityName;
    private String sessionId;

    PageRecord(String name, long millis, long nanos) {
        super(millis, nanos);
        this.name = name;
    }

    String getName() {
        return name;
    }

    String getActivityName() {
        return activityName;
    }

    void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    String getSessionId() {
        return sessionId;
    }

    void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    ActivityRecord toActivityRecord() {
        return new ActivityRecord(name, activityName, sessionId, millis);
    }
}
