/*
 * Defines keys for hot-text data: a block key, a list, and per-entry id, title, link, channel id,
 * sort order, start and end time, and status. It keeps the AppConfigModel it was given.
 */
package com.obtatec.client.model;

public final class HotTextKeys {
	public static final String hotTextJoKey = "hot_text_jo";
	public static final String listKey = "list";
	public static final String idKey = "id";
	public static final String titleKey = "title";
	public static final String linkKey = "link";
	public static final String channelIdKey = "channel_id";
	public static final String sortKey = "sort";
	public static final String startTimeKey = "start_time";
	public static final String endTimeKey = "end_time";
	public static final String statusKey = "status";

	AppConfigModel modelHub;

	public HotTextKeys(AppConfigModel theModelHub) {
		this.modelHub = theModelHub;
	}
}
