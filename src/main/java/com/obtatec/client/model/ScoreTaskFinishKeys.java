/*
 * Holds keys for score task completion: status, task id, and two distinct block keys, one for
 * ordinary tasks and one for share tasks.
 */
package com.obtatec.client.model;

public final class ScoreTaskFinishKeys {
    public static final String statusKey = "status";
    public static final String TASK_ID = "task_id";
    public static final String scoreTaskFinishJoKey = "score_task_finish_jo";
    /**
     * This differs from scoreTaskFinishJoKey only by the "share_" part, so the two blocks never
     * collide.
     */
    public static final String scoreShareTaskFinishJoKey = "score_share_task_finish_jo";

    AppConfigModel modelHub;

    public ScoreTaskFinishKeys(AppConfigModel theModelHub) {
        this.modelHub = theModelHub;
    }
}
