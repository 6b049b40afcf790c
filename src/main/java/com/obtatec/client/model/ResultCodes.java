/*
 * Defines static int result codes 2000 through 2012, each equal to the number in its name and
 * usable as a switch label.
 */
package com.obtatec.client.model;

/**
 * 返回信息
 */
public class ResultCodes {
	public static final int RESULT_2000 = 2000; // 正确

	public static final int RESULT_2001 = 2001; // 缺少参数
	public static final int RESULT_2002 = 2002; // 请求类型非法
	public static final int RESULT_2003 = 2003; // 用户不存在
	public static final int RESULT_2004 = 2004; // 密码错误
	public static final int RESULT_2005 = 2005; // 用户名已存在
	public static final int RESULT_2006 = 2006; // 次数达上限
	public static final int RESULT_2007 = 2007; // code无效
	public static final int RESULT_2009 = 2009; // sid无效 
	public static final int RESULT_2010 = 2010; // time无效
	public static final int RESULT_2011 = 2011; // sign无效
	public static final int RESULT_2012 = 2012; // md5无效
	/**
	 * Declared after 2012, but declaration order has no effect; the range 2000 to 2012 has no
	 * gaps.
	 */
	public static final int RESULT_2008 = 2008; // 数据不存在
}
