/*
 * Defines keys for a question reply: question id, content, verification code and parent id. It
 * stores the ClientModule given at construction.
 */
package com.obtatec.client.model;

public final class QuestionReplyKeys {

    public static final String qusIdKey = "qus_id";
    public static final String contentKey = "content";
    public static final String verifyCodeKey = "verify_code";
    public static final String pidKey = "pid";
    final ClientModule clientModule;

    public QuestionReplyKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }
}
