/*
 * Declares keys for icon data and its version, text colors and tab background. All values are
 * static string constants, so callers refer to them through the class name.
 */
package com.obtatec.client.model;

public final class IconKeys {
	final AppConfigModel owner;

	public IconKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String DATA_KEY3 = "data";
	public static final String ICON_1_1 = "icon_1_1";
	public static final String ICON_1_2 = "icon_1_2";
	/**
	 * The second row's keys carry a "new_" prefix, unlike icon_1_*, icon_3_* and later keys, so
	 * lookups need the exact value.
	 */
	public static final String NEW_ICON_2_1 = "new_icon_2_1";
	public static final String NEW_ICON_2_2 = "new_icon_2_2";
	public static final String ICON_3_1 = "icon_3_1";
	public static final String ICON_3_2 = "icon_3_2";
	public static final String ICON_4_1 = "icon_4_1";
	public static final String VERSION_KEY2 = "version";
	public static final String ICON_4_2 = "icon_4_2";
	public static final String ICON_5_1 = "icon_5_1";
	public static final String ICON_5_2 = "icon_5_2";
	public static final String ICON_3_LINK = "icon_3_link";
	public static final String TXT_COLOR_1 = "txt_color_1";
	public static final String TXT_COLOR_2 = "txt_color_2";
	public static final String TAB_BG = "tab_bg";
	
}
