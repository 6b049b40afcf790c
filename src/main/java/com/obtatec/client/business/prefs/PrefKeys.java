/*
 * Holds shared preference key names as public constants, so that separate callers read and write
 * the same entries; the class has no logic of its own.
 */
package com.obtatec.client.business.prefs;

public class PrefKeys {
    public static final String START_COUNT_KEY = "start_count";
    public static final String DELETED_ATTENTION_ID_KEY = "key_deleted_attention_id";


    public static final String COMMENT_PRAISE_KEY_PREFIX = "key_comment_praise_";

    public static final String COMMENT_MAX_ID_KEY = "key_comment_max_id";
    public static final String COMMENT_DISPLAY_TIME_KEY = "key_comment_display_time";
    public static final String COMMENT_CLICK_TIME_KEY = "key_comment_click_time";

    //对比
    public static final String CONTRAST_DATA_KEY = "contrast_data";


}
