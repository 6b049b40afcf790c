/*
 * Keys for one help-center question: its text under title and its answer count under ans_total.
 */
package com.obtatec.client.model;

/**
 * 
 * 帮助中心问答
 *
 */
public final class QaKeys {

	final ExtendedClientModule source;
	
	public QaKeys(ExtendedClientModule source) {
        this.source = source;
    }
	
	/**
	 * 问题内容
	 */
	public static final String TITLE = "title";
	
	/**
	 * 回答总数
	 */
	public static final String ANS_TOTAL = "ans_total";

}
