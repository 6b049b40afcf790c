package com.zaltavia.statistics.core.event;

public class PageEndEvent extends BaseEvent {

    private final String name;
    private String activityName;

    public PageEndEvent(String name) {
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
