/*
 * Holds the "search_info" key and keeps the AppConfigModel given at construction.
 */
package com.obtatec.client.model;

public final class SearchInfoKeys {
	public static final String searchInfoKey = "search_info";

	AppConfigModel modelHub;

	public SearchInfoKeys(AppConfigModel theModelHub) {
		this.modelHub = theModelHub;
	}
}
