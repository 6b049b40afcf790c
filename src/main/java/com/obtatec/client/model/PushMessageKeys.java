package com.obtatec.client.model;

/**
 * 
 * 推送消息的key
 *
 */
public final class PushMessageKeys {
    	    
    /**
     * 推送内容
     */
    public static final String CONTENT = "content";
    
    /**
     * 推送链接
     */
    public static final String URL = "url";
    
    /**
     * 推送图标
     */
    public static final String ICON = "icon";
    
    /**
     * ACTION, NOTICE, ID and URL hold the same strings as their MessageKeys namesakes, and COLOR
     * matches ChannelItemKeys.COLOR, so push and message data share those field names.
     */
    public static final String ACTION = "action";
    
    public static final String NOTICE = "notice";
    
    public static final String RECOMMEND_TYPE = "recommend_type";
    
    public static final String RECOMMEND_COUNT = "recommend_count";
    
    public static final String SHOW_TYPE = "show_type";
    
    public static final String ID = "id";
    
    public static final String COLOR = "color";
    
    /**
     * 是否是超级推送
     */
    public static final String IS_GN_PUSH = "is_gn_push";
    
    /**
     * 超级推送信息
     */
    public static final String PUSH_DATA = "push_data";
    
    //推送标题
    public static final String TITLE = "title";
}
