/*
 * Declares two static keys; the constructor only stores the AppConfigModel it is handed.
 */
package com.obtatec.client.model;

public final class CommentsPraiseKeys {
	final AppConfigModel owner;

	public CommentsPraiseKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String TYPE = "type";
	public static final String COMMENTS_PRAISE = "comments_praise";
}
