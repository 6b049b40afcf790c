/*
 * Lists the keys for a comment form: title, content, sign, verification code, an image prefix,
 * edit flag, avatar and nickname. It keeps the ClientModule passed in.
 */
package com.obtatec.client.model;

public final class CommentFormKeys {
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String SIGN = "sign";
    public static final String verifyCodeKey = "verify_code";

    /**
     * Unlike the other keys here, this value ends with an underscore and has no field name after
     * it.
     */
    public static final String imgPrefixKey = "img_";
    public static final String isEditKey = "is_edit";

    public static final String avatarKey = "avatar";

    public static final String nicknameKey = "nickname";

	final ClientModule clientModule;

	public CommentFormKeys(ClientModule theModule) {
		this.clientModule = theModule;
	}
}
