/*
 * Declares keys for question list data, including the question author, answer content and answer
 * totals; the constructor only keeps the AppConfigModel.
 */
package com.obtatec.client.model;

public final class QuestionListKeys {
	final AppConfigModel owner;

	public QuestionListKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String Q_AUTHOR_AVATAR_KEY = "q_author_avatar";
	public static final String LIST_KEY12 = "list";
	public static final String ANS_CONTENT_KEY2 = "ans_content";
	public static final String ANS_TOTAL_KEY3 = "ans_total";
	/**
	 * The value is "a_anthor_nickname", so it does not match QuestionDetailKeys.A_AUTHOR_NICKNAME.
	 */
	public static final String A_ANTHOR_NICKNAME = "a_anthor_nickname";
	public static final String QUESTION_LIST_INFO = "question_list_info";
	public static final String ANS_LIST_KEY = "ans_list";
	public static final String Q_AUTHOR_NICKNAME_KEY = "q_author_nickname";
}
