/*
 * Declares one static key; the constructor only keeps the AppConfigModel.
 */
package com.obtatec.client.model;

public final class GameSpushKeys {
	final AppConfigModel owner;

	public GameSpushKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String GAME_SPUSH_NO_ONE_JO = "game_SpushNoOne_jo";
}
