package com.obtatec.client.model;

/**
 * "cut" here equals AppConfigKeys.CUT, so both name the same field.
 */
public final class TabKeys {
    /**
     * key of story
     */
    public static final String STORY = "story";

    /**
     * key of cut
     */
    public static final String CUT = "cut";
}
