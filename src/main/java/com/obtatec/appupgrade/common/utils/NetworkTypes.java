/*
 * Holds mobile network subtype codes as plain int constants, so they can be compared with subtype
 * values reported by the platform.
 */
package com.obtatec.appupgrade.common.utils;

/**
 * 网络子类型常量，与 TelephonyManager 中的取值相同。
 */
public class NetworkTypes {
	
	/*
	 * TelephonyManager.NETWORK_TYPE_EHRPD = 14;
	 */
	public static final int NETWORK_TYPE_EHRPD = 14;
	/*
	 * TelephonyManager.NETWORK_TYPE_HSPAP = 15 ;
	 */
	public static final int NETWORK_TYPE_HSPAP = 15;

	public static final int NETWORK_TYPE_LTE = 13;
}
