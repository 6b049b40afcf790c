/*
 * Declares two keys; AVATAR has the same value as CommentKeys.AVATAR.
 */
package com.obtatec.client.model;

public final class ModifyInfoKeys {
	final AppConfigModel owner;

	public ModifyInfoKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String AVATAR = "avatar";
	public static final String MODIFY_INFO = "modify_info";
}
