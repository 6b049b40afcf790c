/*
 * Holds the string keys used to read activity operation data, from module layout and title styling
 * to the fields of each activity list entry, and keeps the owning AppConfigModel that the
 * constructor sets once. All keys are static constants, so callers use them without an instance.
 * CURRENT_TIME, TYPE, LEFT and SHOW_TIME carry the same values as the matching keys in
 * CountdownKeys, so both classes address the same fields.
 */
package com.obtatec.client.model;

/**
 * 存放活动运营业务模块的Key
 */
public final class ActiveOperationKeys {

    public ActiveOperationKeys(AppConfigModel owner) {
        this.owner = owner;
    }

    /**
     * Final, so the owner stays fixed after construction.
     */
    final AppConfigModel owner;

    /**
     * 模块排版 key
     */
   
    public static final String MODULE_LAYOUT = "module_layout";

    /**
     * 标题
     */
   
    public static final String TITLE = "title";

    /**
     * 标题图
     */
  
    public static final String TITLE_IMG = "title_img";

    /**
     * 内联排版
     */
    public static final String INLINE = "inline";

    /**
     * 凸显排版
     */
    public static final String BLOCK = "block";

    /**
     * 大字标题属性
     */
  
    public static final String TITLE_KEY = "title";

    /**
     * TITLE, TITLE_KEY and TITLE_TEXT all hold "title", so any of them reads the same entry;
     * changing one value without the others would split lookups that now agree.
     */
    public static final String SUBTITLE = "subtitle";

    public static final String TITLE_COLOR = "title_color";

    public static final String SUBTITLE_COLOR = "subtitle_color";

    public static final String LINK = "link";

    public static final String BLOCK_IMG = "block_img";

    public static final String TITLE_SWITCH = "title_switch";

    /**
     * 当前时间戳
     */
  
    public static final String CURRENT_TIME = "current_time";

    /**
     * 活动类型
     */
   
    public static final String TYPE = "type";

    /**
     * 标志活动是否存在的key
     */
  
    public static final String LEFT = "left";

    /**
     * 活动结束时间的key
     */
   
    public static final String SHOW_TIME = "show_time";

    /**
     * 活动运营list key
     */
   
    public static final String ACTIVE_OPERATION_LIST = "active_opration_list";

    /**
     * 活动运营浮层信息 list字段
     */
    public static final String LIST = "list";

    /**
     * 浮层id信息
     */
    public static final String ID = "id";

    /**
     * 活动运营浮层标题信息
     */
    public static final String TITLE_TEXT = "title";

    /**
     * 活动运营排序字段
     */
    public static final String SORT = "sort";
    /**
     * 创建时间
     */
    public static final String CREATE_TIME = "create_time";
    /**
     * 状态
     */
    public static final String STATUS = "status";
    /**
     * 渠道id
     */
    public static final String CHANNEL_ID = "channel_id";
    /**
     * 模块类型
     */
    public static final String MODULE_TYPE = "module_type";

}
