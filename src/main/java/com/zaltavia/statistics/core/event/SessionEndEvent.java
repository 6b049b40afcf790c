package com.zaltavia.statistics.core.event;

public class SessionEndEvent extends BaseEvent {

    /**
     * True when the activity watcher sent it, false when the app's own calls did.
     */
    private final boolean fromWatcher;

    public SessionEndEvent(long timeMillis, long nanoTime, boolean fromWatcher) {
        super(timeMillis, nanoTime);
        this.fromWatcher = fromWatcher;
    }

    public boolean isFromWatcher() {
        return fromWatcher;
    }
}
