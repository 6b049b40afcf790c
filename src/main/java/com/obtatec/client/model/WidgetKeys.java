/*
 * Keys for widget launch data; ACTIVITY holds the same string as MessageKeys.ACTIVITY.
 */
package com.obtatec.client.model;

public final class WidgetKeys {
	
    /**
     * app URL
     */
    public static final String LINK = "link";
    
    /**
     * 是否通过微件启动
     */
    public static final String IS_WIDGET_START = "is_widget_start";
    
    public static final String ACTIVITY = "activity";
	
}
