package com.obtatec.client.model;

/**
 * A system notice.
 */
public class SystemMessage extends BaseMessage {
    public String content;
}
