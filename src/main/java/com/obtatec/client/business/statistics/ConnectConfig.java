/*
 * Holds the send-server connection timeout; the default reuses the 10000 value.
 */
package com.obtatec.client.business.statistics;

public final class ConnectConfig {
	// 发送服务器连接超时
	public static final int GIONEE_CONNECT_TIMEOUT = 10000;

	// 发送服务器连接超时
	public static final int CONNECT_TIMEOUT_DEFAULT = GIONEE_CONNECT_TIMEOUT;

}
