package com.obtatec.client.model;

/**
 * One row of the first message page: the newest message of a category (1 activity, 2 story,
 * 3 system) with the count of new ones.
 */
public class FirstMessage {
    public int type;
    public String content;
    public String time;
    public boolean hasNew;
    public int newCount;
    public String version;
    public int category;
    public boolean unread;
}
