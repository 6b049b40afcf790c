/*
 * Declares keys for question info; AUTHOR_AVATAR, AUTHOR_NICKNAME and VERIFY_CODE_KEY share values
 * with QuestionsKeys and QuestionDetailKeys.
 */
package com.obtatec.client.model;

public final class QuestionInfoKeys {
	final AppConfigModel owner;

	public QuestionInfoKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String AUTHOR_AVATAR = "author_avatar";
	public static final String AUTHOR_NICKNAME = "author_nickname";
	public static final String VERIFY_CODE_KEY = "verify_code";
	public static final String QUESTION_INFO = "question_info";
	public static final String IS_EDIT = "is_edit";
}
