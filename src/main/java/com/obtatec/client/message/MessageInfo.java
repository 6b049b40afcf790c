package com.obtatec.client.message;

/**
 * One message list: the action (URL) it is requested from, the key its answer is kept under in
 * the page's bean, and the title shown over it.
 */
public class MessageInfo {
    public final RequestType type;
    public final String action;
    public final String dataKey;
    public final int title;

    public MessageInfo(RequestType type, String action, String dataKey) {
        this.type = type;
        this.action = action;
        this.dataKey = dataKey;
        this.title = type.getTitleRes();
    }
}
