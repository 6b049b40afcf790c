/*
 * Integer codes for the four tracked event kinds; TYPES lists them in code order and nameOf maps a
 * code to its label.
 */
package com.zaltavia.statistics.core;

/**
 * 埋点类型。
 *
 * <ul>
 * <li>{@value #SESSION}</li>
 * <li>{@value #ACTIVITY}</li>
 * <li>{@value #APP_EVENT}</li>
 * <li>{@value #EXCEPTION}</li>
 * </ul>
 */
public final class EventTypes {


    /**
     * 应用启动和应用结束
     */
    public static final int SESSION = 0;

    /**
     * pv， Page View
     */
    public static final int ACTIVITY = 1;

    /**
     * 自定义事件 app event
     */
    public static final int APP_EVENT = 2;
    /**
     * 异常事件
     */
    public static final int EXCEPTION = 3;


    /**
     * Each code equals its index here, from 0 to 3.
     */
    public static final int[] TYPES = new int[]{
            SESSION,
            ACTIVITY,
            APP_EVENT,
            EXCEPTION
    };

    public static final String nameOf(int tp) {
        switch (tp) {
            case EventTypes.SESSION:
                return "SESSION";
            case EventTypes.ACTIVITY:
                return "ACTIVITY";
            case EventTypes.APP_EVENT:
                return "APP_EVENT";
            case EventTypes.EXCEPTION:
                return "EXCEPTION";
        }
        // Any other code, such as -1 or 4, yields this fallback label.
        return "unknow";
    }
}
