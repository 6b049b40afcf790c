/*
 * Defines keys for channel items: id, name, link, image, descriptions, color, recommendation flag
 * and two icon sizes, plus the channel and type keys. Several constants share one string value, so
 * they can be used interchangeably.
 */
package com.obtatec.client.model;

public final class ChannelItemKeys {
	public static final String idKey = "id";
	public static final String nameKey = "name";
	public static final String linkKey = "link";
	public static final String imgKey = "img";
	/**
	 * DESCRIPTION is "description" while SHORT_DESCRIPTION is "short_description", so the two
	 * address different fields.
	 */
	public static final String DESCRIPTION = "description";

	public static final String channelKey = "channel";
	public static final String typeKey = "type";

	final ExtendedClientModule extendedModule;

	public ChannelItemKeys(ExtendedClientModule theModule) {
		this.extendedModule = theModule;
		
	}

	/**
	 * 名称(String)
	 */
	public static final String NAME = "name";
	/**
	 * id
	 */
	public static final String ID = "id";

	/**
	 * NAME, nameKey and NAME_KEY all hold "name", and ID and idKey both hold "id". Any of them
	 * reaches the same field, and changing one value alone would split them apart.
	 */
	public static final String NAME_KEY = "name";
	/**
	 * 链接地址(String)
	 */
	public static final String LINK = "link";

	/**
	 * Uses "img", the same string as PromotionKeys.IMG and GroupBuyProductKeys.IMAGE.
	 */
	public static final String IMG = "img";
	/**
	 * 频道
	 */
	public static final String CHANNEL = "channel";
	/**
	 * 描述(String)
	 */
	public static final String SHORT_DESCRIPTION = "short_description";
	/**
	 * 颜色
	 */
	public static final String COLOR = "color";

	/**
	 * 是否推荐
	 */
	public static final String IS_RECOMMEND = "is_recommend";

	/**
	 * 大图标
	 */
	public static final String BICON = "bicon";

	/**
	 * 小图标
	 */
	public static final String SICON = "sicon";

}
