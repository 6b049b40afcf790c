/*
 * Defines user profile keys for nickname, avatar image, token and uuid. Nickname and avatar use
 * the same strings as AvatarNicknameKeys.
 */
package com.obtatec.client.model;

public final class UserProfileKeys {

	public static final String nicknameKey = "nickname";
	public static final String imgAvatarKey = "img_avatar";
	public static final String TOKEN = "token";
	public static final String UUID = "uuid";

	final ClientModule clientModule;

	public UserProfileKeys(ClientModule theModule) {
		this.clientModule = theModule;

	}
}
