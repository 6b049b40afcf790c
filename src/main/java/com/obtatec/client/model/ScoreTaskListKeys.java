/*
 * Defines keys for the score task list: a block key, a list, and per-task id, sort order, type,
 * title, score, icon, link, finish and done flags, version, creation time and position. It keeps
 * the AppConfigModel passed in.
 */
package com.obtatec.client.model;

public final class ScoreTaskListKeys {
    public static final String scoreTaskListJoKey = "score_task_list_jo";
    public static final String listKey = "list";
    public static final String ID = "id";
    public static final String sortKey = "sort";
    public static final String typeKey = "type";
    public static final String titleKey = "title";
    public static final String scoreKey = "score";
    public static final String iconKey = "icon";
    public static final String linkKey = "link";
    /**
     * "finish" and "done" are separate keys, so a task entry can carry both values side by side.
     */
    public static final String finishKey = "finish";
    public static final String doneKey = "done";
    public static final String versionKey = "version";
    public static final String createTimeKey = "create_time";
    public static final String taskPositionKey = "task_position";

    AppConfigModel modelHub;

    public ScoreTaskListKeys(AppConfigModel theModelHub) {
        this.modelHub = theModelHub;
    }
}
