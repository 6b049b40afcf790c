/*
 * Provides string keys for article data: id, image, oid, status label, reason, author, creation
 * time, tag, title, content, edit flag and image thumbnails. It keeps the AppConfigModel passed
 * in.
 */
package com.obtatec.client.model;

public final class ArticleKeys {
	public static final String showJsonInfoKey = "show_json_info";
	public static final String ID = "id";
	public static final String IMAGE = "img";
	public static final String oidKey = "oid";
	/**
	 * STATUS maps to "status_label", not "status", so it names a different field than
	 * ScoreTaskFinishKeys.statusKey or ProductVersionKeys.STATUS.
	 */
	public static final String STATUS = "status_label";
	public static final String REASON = "reason";
	public static final String authorKey = "author";
	public static final String createTimeKey = "create_time";
	public static final String tagKey = "tag";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String isEditKey = "is_edit";
	public static final String imagesThumbKey = "images_thumb";

	AppConfigModel modelHub;

	public ArticleKeys(AppConfigModel theModelHub) {
		this.modelHub = theModelHub;
	}
}
