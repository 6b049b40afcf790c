/*
 * Defines integer message codes numbered from 1000 to 1028 with no gaps, each equal to the number
 * in its name. As static final int constants they can serve as switch case labels, and two equal
 * labels in one switch would not compile.
 */
package com.obtatec.client.model;

/**
 * The class is not final and has no constructor, so Java supplies a public default one; the codes
 * are static and need no instance.
 */
public class MessageCodes {
	public static final int MSG_1000 = 1000;// 活动列表
	public static final int MSG_1001 = 1001;// 网游列表
	public static final int MSG_1002 = 1002;// 广告
	public static final int MSG_1003 = 1003;// 悬浮窗口
	public static final int MSG_1004 = 1004;// 游戏详情
	public static final int MSG_1005 = 1005;// 热搜词
	public static final int MSG_1006 = 1006;// 对比
	public static final int MSG_1007 = 1007;// 包邮
	public static final int MSG_1008 = 1008;// 百夫长
	public static final int MSG_1009 = 1009;// 优惠券
	public static final int MSG_1010 = 1010;// 推荐商品_list
	public static final int MSG_1011 = 1011;// 推荐商品_load_more
	public static final int MSG_1012 = 1012;// 用户反馈中心
	public static final int MSG_1013 = 1013;// 本地游戏
	public static final int MSG_1014 = 1014;// 网游
	public static final int MSG_1015 = 1015;// redmine反馈
	public static final int MSG_1016 = 1016;// 对话接口
	public static final int MSG_1017 = 1017;// 主页顶部iconlist
	public static final int MSG_1018 = 1018;// 主页背景图
	public static final int MSG_1019 = 1019;// 最新
	public static final int MSG_1020 = 1020;// 最热
	public static final int MSG_1021 = 1021;// 分享PV数据收集
	public static final int MSG_1022 = 1022;// home_new更新icon2_1，2_2
	public static final int MSG_1023 = 1023;// 通知栏未读消息
	public static final int MSG_1024 = 1024;// 快递单号订阅，本地保存
	public static final int MSG_1025 = 1025;// 查询app
	/**
	 * Like the others, these three values equal the number in their names, so MSG_1027 is 1027.
	 */
	public static final int MSG_1026 = 1026;
	public static final int MSG_1027 = 1027;
	public static final int MSG_1028 = 1028;

}
