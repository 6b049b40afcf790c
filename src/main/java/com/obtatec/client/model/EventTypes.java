/*
 * Integer event types for statistics: APP_EVENT is 1 and TYPE_2 is 2.
 */
package com.obtatec.client.model;

/**
 * 
 * 统计用的事件类型
 *
 */
public final class EventTypes {
	
	/**
	 * 应用事件
	 */
	public static final int APP_EVENT = 1;
	
	public static final int TYPE_2 = 2;
}
