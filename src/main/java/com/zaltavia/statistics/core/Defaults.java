/*
 * Keys and default values for the SDK preference file, which is read and written through
 * PreferenceOperator.
 */
package com.zaltavia.statistics.core;

/*****
 * preference相关的常量
 */
public final class Defaults {
    /**
     * 默认session interval为30s
     */
    public static final long DEFAULT_SESSION_INTERVAL_MILLIS = 30 * 1000;
    /*****
     * preference name
     */
    public static final String PREFERENCE_NAME = "zaltavia_sdk_pre";

    /**
     * 上一次gprs获取流量的时间戳
     */
    public static final String KEY_LAST_GPRS_PROCESS_TIME = "upload_by_gprs_time";
    /**
     * 保存上一次上传的时间戳
     */
    public static final String KEY_LAST_UPLOAD_TS = "time_previous_upload";

    /**
     * Passed as the file mode to getSharedPreferences; 0 is the value of Context.MODE_PRIVATE.
     */
    public static final int PREFERENCE_START = 0;

    public static final String KEY_UPLOADED_BYTE_BY_GPRS = "uploaded_bytes_today";

    /**
     * Only the key's presence is checked, not its stored value.
     */
    public static final String KEY_NOT_FIRST_INIT = "zaltavia_key_is_not_first_init";

    public static final String KEY_SESSION_INTERVAL = "zaltavia_key_session_interval_time";

    public static final String KEY_PUBLIC_INFO_MD5 = "GNKey_public_info_md5_code";
}
