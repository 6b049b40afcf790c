package com.obtatec.client.model;

/**
 * Common part of the messages of the second message page (activity, story and system messages).
 */
public class BaseMessage {
    public String id;
    public String title;
    public String time;
}
