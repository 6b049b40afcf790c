/*
 * Declares keys for common-question data; LIST_KEY2 and ID_KEY2 hold plain "list" and "id", the
 * same values as the matching keys in sibling classes.
 */
package com.obtatec.client.model;

public final class CommonQuestionKeys {
	final AppConfigModel owner;

	public CommonQuestionKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String COMMON_QUESTION_JO = "CommonQuestion_jo";
	public static final String LIST_KEY2 = "list";
	public static final String ID_KEY2 = "id";
	public static final String CID = "cid";
	public static final String URL_KEY = "url";
	public static final String QUESTION = "question";
}
