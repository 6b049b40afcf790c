/*
 * Defines keys for story statistics: a block key, a source and a data key. It keeps the
 * ClientModule passed in.
 */
package com.obtatec.client.model;

public final class StoryStatKeys {
    public static final String storyStatKey = "story_stat";
    public static final String SOURCE = "source";
    /**
     * DATA is "eventIds", in camel case, unlike the underscore-separated keys elsewhere.
     */
    public static final String DATA = "eventIds";
    final ClientModule clientModule;

    public StoryStatKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }

}
