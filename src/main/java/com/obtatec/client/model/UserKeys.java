/*
 * Names the string keys for one user's profile, binding, message, feedback, login and score
 * fields, and keeps a given ExtendedClientModule in a package-private final field set by the
 * constructor. Several values recur in other key classes, such as UID and NICKNAME in
 * AppConfigKeys.
 */
package com.obtatec.client.model;

/**
 * 
 * User每个对象的key
 */
public final class UserKeys {
    final ExtendedClientModule source;

    /**
     * Only stores the module, without a null check.
     */
    public UserKeys(ExtendedClientModule source) {
        this.source = source;
    }

    /**
     * Holds id, not uid, so a value stored under ID is not found under UID.
     */
    public static final String ID = "id";

    public static final String TYPE = "type";

    /**
     * userid
     */
    public static final String UID = "uid";

    /**
     * 用户头像
     */
    public static final String AVATAR = "avatar";

    /**
     * Same string as AppConfigKeys.NICKNAME.
     */
    public static final String NICKNAME = "nickname";

    public static final String MOBILE = "mobile";

    /**
     * 积分id
     */
    public static final String SCOREID = "scoreid";

    /**
     * 绑定情况
     */
    public static final String BIND = "bind";

    /**
     * 是否有未读消息
     */
    public static final String HAS_MSG = "has_msg";

    /**
     * 是否可编辑
     */
    public static final String IS_EDIT = "is_edit";

    /**
     * 反馈提示
     */
    public static final String FEEDBACK_TIP = "feedback_tip";

    /**
     * 反馈头像
     */
    public static final String FEEDBACK_AVATAR = "feedback_avatar";

    /**
     * 反馈时间
     */
    public static final String FEEDBACK_TIME = "feedback_time";

    /*
     * 百度 uid
     */
    public static final String BAIDU_UID = "baidu_uid";
    
    /*
     * 百度 cid
     */
    public static final String BAIDU_CID = "baidu_cid";
    
    /**
     * 注册时间
     */
    public static final String REGISTER = "register";
    
    /**
     * 上次登陆时间
     */
    public static final String LOGIN = "login";
    
    /**
     * AMIGO_UPGRADE and AMIGO_ISLOGIN have no description, so only their strings define them.
     */
    public static final String AMIGO_UPGRADE = "amigo_upgrade";
    
    public static final String AMIGO_ISLOGIN = "amigo_islogin";
    
    /**
     * 是否已经签到
     */
    public static final String HAS_SIGN = "has_sign";
    
    /**
     * 今日总积分
     */
    public static final String TODAY_TOTAL_SCORE = "today_total_score";
    
    
    /**
     * 用户总积分
     */
    public static final String USER_TOTAL_SCORE = "user_total_score";
    /**
     * 用户今日积分
     */
    public static final String USER_TODAY_SCORE = "user_today_score";
    /**
     * 用户总积分（字符串）
     */
    public static final String USER_TOTAL_SCORE_STR = "user_total_score_str";
}
