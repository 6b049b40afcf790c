/*
 * Declares keys for a question detail view, grouped by the comments into answer-page fields, the
 * detail JSON key and answer-list fields.
 */
package com.obtatec.client.model;

public final class QuestionDetailKeys {
	final AppConfigModel owner;

	public QuestionDetailKeys(AppConfigModel m) {
		this.owner = m;
	}
	//回答页
	 public static final String CONTENT = "content";
	 public static final String FROM = "from";
	 public static final String TITLE = "title";
	 public static final String URL = "url";
	 public static final String LIST_KEY11 = "list";
	 /**
	  * ANS_CONTENT_KEY and ANS_TOTAL_KEY2 equal QuestionsKeys.ANS_CONTENT and ANS_TOTAL_KEY.
	  */
	 public static final String ANS_CONTENT_KEY = "ans_content";
	 public static final String ANS_TOTAL_KEY2 = "ans_total";
	 
	 //详情JSOn
	 public static final String QUESTION_DETAIL_LIST_INFO = "question_detail_list_info";
	 /**
	  * ID_KEY12 and ID_KEY13 below both hold "id", so the two constants are interchangeable.
	  */
	 public static final String ID_KEY12 = "id";
	 public static final String IMAGES_KEY = "images";
	 public static final String Q_AUTHOR_AVATAR = "q_author_avatar";
	 public static final String Q_AUTHOR_NICKNAME = "q_author_nickname";
	 //回答列表
	 public static final String ID_KEY13 = "id";
	 /**
	  * This key is "a_author_nickname", which differs from QuestionListKeys.A_ANTHOR_NICKNAME, so
	  * the two classes address different entries.
	  */
	 public static final String A_AUTHOR_AVATAR = "a_author_avatar";
	 public static final String A_AUTHOR_NICKNAME = "a_author_nickname";
	 public static final String ANS_PRAISE = "ans_praise";
	 public static final String ANS_TIME = "ans_time";
	 public static final String J_TITLE = "j_title";
	 public static final String VERIFY_CODE = "verify_code";
	 public static final String JID = "jid";

}
