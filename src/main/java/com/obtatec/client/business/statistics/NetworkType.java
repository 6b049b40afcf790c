/*
 * Integer codes for network types, with -1 marking a network that is not known.
 */
package com.obtatec.client.business.statistics;

/**
 * Network types.
 */

public final class NetworkType {
	public static final int NETWORK_MOBILE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_OTHER = 2;
	public static final int NETWORK_UNKNOWN = -1;
}
