/*
 * Collects string keys for app-upgrade data and for the staff profile fields that sit next to it
 * (nickname, job id, avatar, background image, say). It also covers version name and code,
 * description, size, URL and creation time, and keeps the AppConfigModel it was built with.
 */
package com.obtatec.client.model;

public final class AppUpgradeKeys {
	/**
	 * The value is spelled "upgrate_jo". Every lookup must use this exact text, so any change here
	 * has to be matched wherever the key is read.
	 */
	public static final String upgradeJoKey = "upgrate_jo";
	public static final String eggKey = "egg";
	public static final String staffKey = "staff";
	public static final String nicknameKey = "nickname";
	public static final String jobIdKey = "job_id";
	public static final String avatarKey = "avatar";
	public static final String bgImgKey = "bg_img";
	public static final String sayKey = "say";
	public static final String idKey = "id";
	public static final String versionNameKey = "version_name";
	public static final String versionCodeKey = "version_code";
	public static final String descriptionKey = "description";
	public static final String sizeKey = "size";
	public static final String urlKey = "url";
	public static final String createTimeKey = "create_time";
	AppConfigModel modelHub;

	public AppUpgradeKeys(AppConfigModel theModelHub) {
		this.modelHub = theModelHub;
	}
}
