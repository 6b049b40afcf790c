/*
 * Names the string keys read from message data, such as title, link, channel, type, style and user
 * and game ids, together with five int codes. Several strings recur elsewhere: ID, URL and TITLE
 * equal the HistoryKeys ones, CHANNEL_ID equals AppConfigKeys.CHANNEL_ID, and ACTIVITY equals
 * WidgetKeys.ACTIVITY.
 */
package com.obtatec.client.model;

/**
 * 
 * 消息每个对象的key
 *
 */
public class MessageKeys {
    
	/**
	 * 消息标题 (String)
	 * 
	 */
	public static final String TITLE = "title";
	
	//消息描述 （String）
	public static final String DESCRIPTION = "description";
	
	//消息链接 （String）
	public static final String URL = "url";
	
	//消息频道 (String)
	public static final String CHANNEL_ID = "channel_id";
	
	//消息来源 (String)
	public static final String SOURCE = "source";
	
	//消息id
	public static final String ID = "id";

    //消息类型
    public static final String TYPE = "type";
    /**
     * little message
     */
    public static final String MSG = "msg";
    /**
     * data object
     */
    public static final String DATA = "data";
    /**
     * user id
     */
    public static final String USER_ID = "user_id";
    
    /**
     * game id
     */
    public static final String GAME_ID = "game_id";
    
    /**
     * activity
     */
    public static final String ACTIVITY = "activity";
    
    /**
     * 推送的收藏id
     */
    public static final String PUSH_FAV_ID = "push_fav_id";
    
    /**
     * 是否通过推送启动
     */
    public static final String IS_PUSH_START = "is_push_start";
    
    /**
     * 类型为notice的
     */
    public static final String NOTICE = "notice";
    
    /**
     * 类型为recommend的
     */
    public static final String RECOMMEND = "recommend";
    
    /**
     * 点击后的动作
     */
    public static final String ACTION = "action";
    
    /**
     * Ints 0 to 4 in order, unrelated in type to the String key TYPE above, which is a key name
     * rather than a value.
     */
    public static final int TYPE_0 = 0;
    
    public static final int TYPE_1 = 1;
    
    public static final int TYPE_2 = 2;
    
    public static final int TYPE_3 = 3;
    
    public static final int TYPE_4 = 4;
    
    /**
     * 显示的样式 (string)
     */
    public static final String STYLE = "style";
    
    /**
     * 样式（string）
     */
    public static final String BIG_MSG = "big_msg";
    
    /**
     * Separate from BIG_MSG; the two differ only after big_.
     */
    public static final String BIG_PIC = "big_pic";
    
    public static final String BAIDU_APS = "baidu_aps";
    
    /**
     * 成功
     */
    public static final String SUCCESS = "success";
    
    /**
     * Not the same key as MSG, because is_msg and msg are different strings.
     */
    public static final String IS_MSG = "is_msg";
    
}
