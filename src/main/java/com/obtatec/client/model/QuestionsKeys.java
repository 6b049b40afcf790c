/*
 * Declares keys for question and answer lists, their paging fields and per-item fields such as
 * status, reason and author. Every value is a static string constant usable through the class
 * name.
 */
package com.obtatec.client.model;

public final class QuestionsKeys {
	final AppConfigModel owner;

	public QuestionsKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String ANSWERS_LIST = "answers_list";
	public static final String QUESTIONS_LIST = "questions_list";
	public static final String TITLE_KEY2 = "title";
	public static final String HAS_NEXT_KEY2 = "hasnext";
	public static final String CURPAGE_KEY3 = "curpage";
	public static final String ID_KEY5 = "id";
	public static final String LIST_KEY4 = "list";
	public static final String ANS_TOTAL_KEY = "ans_total";
	public static final String STATUS_LABEL = "status_label";
	public static final String AUTHOR_AVATAR = "author_avatar";
	public static final String AUTHOR_NICKNAME = "author_nickname";
	public static final String ANS_CONTENT = "ans_content";
	public static final String ANS_LIST = "ans_list";
	/**
	 * STATUS_KEY is "status" while STATUS_LABEL is "status_label"; they name separate entries.
	 */
	public static final String STATUS_KEY = "status";
	public static final String REASON = "reason";
	public static final String FROM_KEY = "from";
	/**
	 * QUS_ID is "qus_id", distinct from ID_KEY5 "id".
	 */
	public static final String QUS_ID = "qus_id";
}
