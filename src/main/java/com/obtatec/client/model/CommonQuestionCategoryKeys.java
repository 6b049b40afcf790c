/*
 * Declares keys for common-question category data. The numbered suffixes in names like LIST_KEY10
 * do not change the values, which are plain "list", "id" and "title".
 */
package com.obtatec.client.model;

public final class CommonQuestionCategoryKeys {
	final AppConfigModel owner;

	public CommonQuestionCategoryKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String COMMON_QUESTION_CATAGORY_JO = "CommonQuestion_Catagory_jo";
	public static final String LIST_KEY10 = "list";
	public static final String ID_KEY11 = "id";
	public static final String TITLE_KEY4 = "title";
	public static final String ICON = "icon";
	public static final String NAME_KEY = "name";
}
