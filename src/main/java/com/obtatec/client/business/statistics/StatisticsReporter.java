/*
 * Static entry point for recording custom events: the shorter onEvent overloads pass an empty
 * label and null attributes to the four-argument form, which checks the initialized flag, cuts the
 * event id and label with CommonUtils.truncate using a limit of 32, turns the attribute map into a
 * string, and hands everything with the current time in milliseconds to the StatisticsManager2
 * instance for the application context.
 */
package com.obtatec.client.business.statistics;

import android.content.Context;

import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 统计事件的客户端接口类
 */
public final class StatisticsReporter {
    public static final String TAG = StatisticsReporter.class.getSimpleName();
    /**
     * Starts as true and nothing in this class sets it to false, so checkInitialized does not
     * throw from the code shown here.
     */
    private static AtomicBoolean initialized= new AtomicBoolean(true);

    private static boolean isInitialized() {
        return initialized.get();
    }

    /** 记录自定义事件的发生 */
    public static void onEvent( Context context,final String eventId ) {
        onEvent( context,eventId,"" );
    }

    /** 记录自定义事件的发生 */
    public static void onEvent( Context context,String eventId,String label ) {
        onEvent( context,eventId,label,null );
    }

    /** 记录自定义事件的发生，同时附加一组key-value对作为参数记录 */
    public static void onEvent( Context context,String eventId,String label,
            Map<String,Object> attributes ) {
        checkInitialized();
        LogUtil.logd( TAG,LogUtil.getThreadName() );
        // The application context is passed instead of the caller's context so that
        // StatisticsManager2.getInstance does not receive an activity context.
        StatisticsManager2.getInstance( context.getApplicationContext() ).recordEvent( CommonUtils.truncate(eventId,32 ),CommonUtils.truncate(label,32 ),CommonUtils.getProperStringFromMap( attributes ),System.currentTimeMillis());
    }

    private static void checkInitialized() {
        if ( !isInitialized() ) {
            throw new RuntimeException( "statistics not initialized." );
        }
    }
}
