/*
 * Holds keys for a score-use activity: a block key plus link, image and ad entries. It stores the
 * AppConfigModel it was given.
 */
package com.obtatec.client.model;

public final class ScoreUseActivityKeys {
    public static final String scoreUseActivityJoKey = "score_use_activity_jo";
    public static final String linkKey = "link";
    public static final String imgKey = "img";
    public static final String adKey = "ad";

    AppConfigModel modelHub;

    public ScoreUseActivityKeys(AppConfigModel theModelHub) {
        this.modelHub = theModelHub;
    }
}
