/*
 * Collects the intent action strings used by the push service: Android system broadcasts, client
 * operations in two prefixed sets, internal actions such as heartbeat and delayed message,
 * message-channel open and hide actions, and crash-log upload. The class is final and holds only
 * static constants, so it is used purely for its values.
 */
package com.obtatec.cloud.gpe.constants;

public final class IntentActions {

	// 系统的广播
	public static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
	/**
	 * This and the neighbouring system actions must match the platform's own action names exactly,
	 * since a mismatched string never matches the broadcast the system sends.
	 */
	public static final String ACTION_DOWNLOAD_COMPLETE = "android.intent.action.DOWNLOAD_COMPLETE";
	public static final String ACTION_MY_PACKAGE_REPLACED = "android.intent.action.MY_PACKAGE_REPLACED";
	public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String ACTION_DOWNLOAD_NOTIFICATION_CLICKED = "android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED";
	

	/**
	 * These operations also appear below under the com.obtatec.cloud.sdk.intent prefix; keep each
	 * pair in step.
	 */
	public static final String ACTION_REGISTER = "com.obtatec.cloud.intent.REGISTER";
	public static final String ACTION_UNREGISTER = "com.obtatec.cloud.intent.UNREGISTER";
	public static final String ACTION_SET_TAGS = "com.obtatec.cloud.intent.SET_TAGS";
	public static final String ACTION_DEL_TAGS = "com.obtatec.cloud.intent.DEL_TAGS";
	public static final String ACTION_DEL_ALL_TAGS = "com.obtatec.cloud.intent.DEL_ALL_TAGS";
	public static final String ACTION_GET_ALL_TAGS = "com.obtatec.cloud.intent.GET_ALL_TAGS";
	
	//移动推送(push sdk)
	
	public static final String ACTION_SDK_REGISTER = "com.obtatec.cloud.sdk.intent.REGISTER";
	public static final String ACTION_SDK_UNREGISTER = "com.obtatec.cloud.sdk.intent.UNREGISTER";
	public static final String ACTION_SDK_SET_TAGS = "com.obtatec.cloud.sdk.intent.SET_TAGS";
	public static final String ACTION_SDK_DEL_TAGS = "com.obtatec.cloud.sdk.intent.DEL_TAGS";
	public static final String ACTION_SDK_DEL_ALL_TAGS = "com.obtatec.cloud.sdk.intent.DEL_ALL_TAGS";
	public static final String ACTION_SDK_GET_ALL_TAGS = "com.obtatec.cloud.sdk.intent.GET_ALL_TAGS";
	
	public static final String ACTION_HEART_BEAT = "com.obtatec.cloud.gpe.HEART_BEAT";
	public static final String ACTION_DELAY_MESSAGE = "com.obtatec.cloud.gpe.DELAY_MESSAGE";
	/**
	 * Uses the com.obtatec.cloud.intent prefix, unlike the gpe-scoped actions beside it.
	 */
	public static final String ACTION_RECORD_CHANGE = "com.obtatec.cloud.intent.RECORD_CHANGE";

	// 消息通道的广播
	public static final String ACTION_MESSAGE_OPEN  = "com.obtatec.cloud.gpe.message.ACTION_OPEN";
	public static final String ACTION_MESSAGE_HIDE  = "com.obtatec.cloud.gpe.message.ACTION_HIDE";
	
	/**
	 * Sits under its own crash sub-prefix rather than the message one above.
	 */
	public static final String ACTION_SEND_CRASH_LOG = "com.obtatec.cloud.gpe.crash.SEND_CRASH_LOG";
}
