/*
 * Declares keys for unread message info and desktop tips; lookups need each value exactly as
 * written, e.g. "remove_laucher_notice".
 */
package com.obtatec.client.model;

public final class UnreadMsgKeys {
	final AppConfigModel owner;

	public UnreadMsgKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String DESKTOP_TIP_SPACING = "desktop_tip_spacing";
	public static final String UNREAD_MSG_INFO = "unread_msg_info";
	public static final String REMOVE_LAUNCHER_NOTICE = "remove_laucher_notice";
	public static final String COUNT = "count";
}
