package com.zaltavia.statistics.core.event;

import android.content.Context;

/**
 * Builds the event a send task stores.
 */
public interface EventFactory {

    AppEvent create(Context context);
}
