/*
 * Holds the "submit_json_info" block key and an "id" key, together with the AppConfigModel passed
 * in.
 */
package com.obtatec.client.model;

public final class SubmitKeys {
	public static final String submitJsonInfoKey = "submit_json_info";
	public static final String ID = "id";

	AppConfigModel modelHub;

	public SubmitKeys(AppConfigModel theModelHub) {
		this.modelHub = theModelHub;
	}
}
