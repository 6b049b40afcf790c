package com.zaltavia.statistics.config;

import android.content.Context;

import com.zaltavia.statistics.core.event.BaseEvent;
import com.zaltavia.statistics.manager.EventDispatcher;

public class EventDispatchTask extends BaseTask {

    private final Context context;
    private final BaseEvent event;

    public EventDispatchTask(Context context, BaseEvent event) {
        this.context = context;
        this.event = event;
    }

    @Override
    protected void doTask() {
        EventDispatcher.of(context).dispatch(event);
    }
}
