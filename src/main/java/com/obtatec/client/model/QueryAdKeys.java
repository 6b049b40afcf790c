/*
 * Declares keys for query ad data; LINK_KEY4 and IMG_KEY3 share values with WidgetAdKeys' link and
 * img keys.
 */
package com.obtatec.client.model;

public final class QueryAdKeys {
	final AppConfigModel owner;

	public QueryAdKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String LINK_KEY4 = "link";
	public static final String IMG_KEY3 = "img";
	public static final String QUERY_AD_JO = "query_ad_jo";
	public static final String AD_KEY = "ad";
}
