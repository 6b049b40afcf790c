package com.obtatec.client.model;

public final class ChannelItemKeys {
	public static final String idKey = "id";
	public static final String nameKey = "name";
	public static final String linkKey = "link";
	public static final String imgKey = "img";
	/**
	 * DESCRIPTION is upper-case beside camelCase fields, but its value is still lowercase
	 * "description".
	 */
	public static final String DESCRIPTION = "description";

	public static final String channelKey = "channel";
	public static final String typeKey = "type";

	final ExtendedClientModule extendedModule;

	public ChannelItemKeys(ExtendedClientModule theModule) {
		this.extendedModule = theModule;
		
	}

}
