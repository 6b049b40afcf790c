/*
 * Names the string keys for one app's descriptive fields, such as name, version, package, icon and
 * size, and stores a given ExtendedClientModule in a package-private field.
 */
package com.obtatec.client.model;

/**
 * 
 * AppInfo每个对象的key
 *
 */
public final class AppInfoKeys {
    
	final ExtendedClientModule source;
	
	public AppInfoKeys(ExtendedClientModule source) {
		this.source = source;
	}
	
	/**
	 * URL here and LINK below are different strings, so a value stored under one is not found
	 * under the other.
	 */
	public static final String URL = "url";
	
	/**
	 * 应用名称
	 */
	public static final String NAME = "name";
	
	/**
	 * 链接
	 */
	public static final String LINK = "link";
	
	/**
	 * 应用描述
	 */
	public static final String DESCRIPTION = "description";
	
	/**
	 * 应用版本号
	 */
	public static final String VERSION = "version";
	
	/**
	 * 应用版本名称
	 */
	public static final String VERSION_NAME = "version_name";
	
	/**
	 * app package值
	 */
	public static final String PACKAGE = "package";
	
	/**
	 * 应用图标
	 */
	public static final String ICON = "icon";
	
	/**
	 * 简介
	 */
	public static final String RESUME = "resume";
	
	
	/**
	 * app包大小
	 */
	public static final String SIZE = "size";
	
	/**
	 * 开发公司
	 */
	public static final String COMPANY = "company";
	
	/**
	 * app图片展示
	 */
	public static final String IMGS = "imgs";
}
