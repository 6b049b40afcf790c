/*
 * Declares one static key; instances only hold the model.
 */
package com.obtatec.client.model;

public final class SolveClickKeys {
	final AppConfigModel owner;

	public SolveClickKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String CLICK_SOLVE_JO = "click_solve_jo";
}
