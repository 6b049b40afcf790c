/*
 * Holds push keys for the rid data block, sign and rid, and keeps the ClientModule passed in.
 */
package com.obtatec.client.model;

public final class PushKeys {
	public static final String pushRidDataKey = "push_rid_data";
	public static final String signKey = "sign";
	/**
	 * PUSH_RID is the bare "rid", not "push_rid".
	 */
	public static final String PUSH_RID = "rid";

	final ClientModule clientModule;

	public PushKeys(ClientModule theModule) {
		this.clientModule = theModule;
		
	}
}
