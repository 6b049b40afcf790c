/*
 * Declares a single static key; instances just hold the model.
 */
package com.obtatec.client.model;

public final class FaqClickKeys {
	final AppConfigModel owner;

	public FaqClickKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String CLICK_FAQ_JO = "click_faq_jo";
}
