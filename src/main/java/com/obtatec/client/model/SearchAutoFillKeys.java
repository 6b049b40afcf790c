/*
 * Holds the "search_auto_fill" key and the AppConfigModel passed to the constructor.
 */
package com.obtatec.client.model;

public final class SearchAutoFillKeys {
	public static final String searchAutoFillKey = "search_auto_fill";

	AppConfigModel modelHub;

	public SearchAutoFillKeys(AppConfigModel theModelHub) {
		this.modelHub = theModelHub;
	}
}
