/*
 * Holds the avatar-image and nickname keys; both strings equal the matching keys in
 * UserProfileKeys.
 */
package com.obtatec.client.model;

public final class AvatarNicknameKeys {

	public static final String imgAvatarKey = "img_avatar";
	public static final String nicknameKey = "nickname";

	final ClientModule clientModule;

	public AvatarNicknameKeys(ClientModule theModule) {
		this.clientModule = theModule;
		
	}
}
