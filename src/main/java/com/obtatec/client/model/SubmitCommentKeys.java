/*
 * Defines keys for submitting a comment: id, oid, sign, title, content and author. Title, content
 * and sign use the same strings as CommentFormKeys.
 */
package com.obtatec.client.model;

public final class SubmitCommentKeys {
    public static final String idKey = "id";
    public static final String oidKey = "oid";
    public static final String SIGN = "sign";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String authorKey = "author";

    final ClientModule clientModule;
    
    public SubmitCommentKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }

}
