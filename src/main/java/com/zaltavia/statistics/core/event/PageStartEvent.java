package com.zaltavia.statistics.core.event;

public class PageStartEvent extends BaseEvent {

    private final String name;
    private String activityName;

    public PageStartEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
