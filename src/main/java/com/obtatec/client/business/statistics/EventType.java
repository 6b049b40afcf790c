/*
 * Integer codes for event types: page 1, click 2, app 3, other 4.
 */
package com.obtatec.client.business.statistics;

/**
 * Event types.
 */

public final class EventType {
	public static final int APP_EVENT = 3;

	public static final int EVENT_TYPE_PAGE = 1;
	
	public static final int EVENT_TYPE_CLICK = 2;
	
	public static final int EVENT_TYPE_OTHER = 4;
}
