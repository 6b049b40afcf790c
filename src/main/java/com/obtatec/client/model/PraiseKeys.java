/*
 * Holds the "praise_info" block key and the "id" key, and keeps the AppConfigModel passed in.
 */
package com.obtatec.client.model;

public final class PraiseKeys {
	public static final String praiseInfoKey = "praise_info";
	public static final String ID = "id";

	AppConfigModel modelHub;

	public PraiseKeys(AppConfigModel theModelHub) {
		this.modelHub = theModelHub;
	}
}
