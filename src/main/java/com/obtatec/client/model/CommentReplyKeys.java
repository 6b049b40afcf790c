/*
 * Defines keys for a comment reply: content, sign, type, item id, parent id and nickname. It
 * stores the ClientModule given at construction.
 */
package com.obtatec.client.model;

public final class CommentReplyKeys {
    public static final String contentKey = "content";
    public static final String signKey = "sign";
    public static final String typeKey = "type";
    public static final String itemIdKey = "item_id";
    public static final String pidKey = "pid";
    public static final String nicknameKey = "nickname";

	final ClientModule clientModule;

	public CommentReplyKeys(ClientModule theModule) {
		this.clientModule = theModule;
	}
}
