package com.obtatec.client.model;

/**
 * A message about a story comment: the user's own note and the reply to it.
 */
public class StoryMessage extends BaseMessage {
    public String source;
    public String myNote;
    public String replyMessage;
    public String headImageUrl;
    public String url;
}
