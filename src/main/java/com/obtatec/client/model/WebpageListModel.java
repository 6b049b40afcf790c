/*
 * Extends JsonListModel with a webpage list info key. The AppConfigModel is passed to the
 * superclass and also kept locally.
 */
package com.obtatec.client.model;

public final class WebpageListModel extends JsonListModel {
	public static final String webpageJsonListInfoKey = "webpage_json_list_info";

	AppConfigModel modelHub;

	public WebpageListModel(AppConfigModel theModelHub) {
		super(theModelHub);
		this.modelHub = theModelHub;
	}
}
