/*
 * Declares keys for widget ad data; AD and ACTIVITY are separate keys, and AD matches
 * QueryAdKeys.AD_KEY.
 */
package com.obtatec.client.model;

public final class WidgetAdKeys {
	final AppConfigModel owner;

	public WidgetAdKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String LINK_KEY2 = "link";
	public static final String IMG_KEY2 = "img";
	public static final String WIDGET_AD_JO = "widget_ad_jo";
	public static final String AD = "ad";
	public static final String ACTIVITY = "activity";
}
