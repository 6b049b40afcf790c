/*
 * Declares the force-update config key plus keys for a required version and its description; all
 * are static constants.
 */
package com.obtatec.client.model;

public final class ForceUpdateKeys {
	final AppConfigModel owner;

	public ForceUpdateKeys(AppConfigModel m) { 
		this.owner = m;
	}  

	// json
	public static final String FORCE_UPDATE_CONFIG_JO = "force_update_config_jo";
	// 强制更新要求的版本号
	public static final String SCORE_VERSION_REQUIRE = "score_version_require";
	// 强制更新要求的版本号描述
	public static final String SCORE_VERSION_REQUIRE_TEXT = "score_version_require_text";
}
