package com.obtatec.client.model;

/**
 * 
 * 任务相关的key
 *
 */
public final class TaskKeys {

    /**
     * 版本名
     */
    public static final String VERSION_NAME = "version_name";
    
    /**
     * 是否已经触发了签到
     */
    public static final String SIGN_IN_CLICK = "sign_in_click";
    
    /**
     * 最后一次检测签到时间
     */
    public static final String CHECK_DATE = "check_date";
    
    
    /**
     * 是否显示任务
     */
    public static final String IS_SHOW_TASK = "is_show_task";
      
    /**
     * 是否完整打开过网页任务
     */
    public static final String HAS_FULL_OPEN_WEB = "has_full_open_web";

    /**
     * The string itself is the key, so changing it means lookups made with the old string stop
     * matching.
     */
    public static final String WEB_TASK_ID = "web_task_id";

    public static String SCORE_ADD_TASK_COMMENT_SHARE = "score_add_task_comment_share";

    /**
     * The home screen's share texts handed to a story page
     */
    public static final String SHARE_INFO = "share_info";
}
