/*
 * Collects string constants whose values are field names such as code, data, list, msg and
 * hasnext, which the class comment ties to data fetched from the network.
 */
package com.obtatec.framework.model.bean;

/**
 * 网络获取数据key
 */
public class ResultKeys {
	public static final String CODE = "code";
	public static final String DATA = "data";
	public static final String ID = "id";
	public static final String URL = "url";
	public static final String CURPAGE = "curpage";
	public static final String LIST = "list";
	public static final String SUCCESS = "success";
	public static final String MSG = "msg";
	public static final String HASNEXT = "hasnext";
}
