/*
 * Defines keys for a second tab: the block, its name, URL and two icon states.
 */
package com.obtatec.client.model;

public final class SecondTabKeys {
	public static final String secondTabKey = "second_tab";
	public static final String secondTabNameKey = "second_tab_name";
	public static final String secondTabUrlKey = "second_tab_url";
	/**
	 * The icon keys use "second_table", while the name and URL keys use "second_tab".
	 */
	public static final String secondTableIconKey = "second_table_icon";
	public static final String secondTableIconOnKey = "second_table_icon_on";

	AppConfigModel modelHub;

	public SecondTabKeys(AppConfigModel theModelHub) {
		this.modelHub = theModelHub;
	}
}
