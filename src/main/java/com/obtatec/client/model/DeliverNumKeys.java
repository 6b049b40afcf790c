/*
 * Declares two prefixes ending in "_" (appending 3 gives "deliver_num_3") and one count key.
 */
package com.obtatec.client.model;

public final class DeliverNumKeys {
	final AppConfigModel owner;

	public DeliverNumKeys(AppConfigModel m) {
		this.owner = m;
	}

	public static final String DELIVER_NUM_PREFIX = "deliver_num_";
	public static final String QUERY_TIME_PREFIX = "query_time_";
	public static final String NUM_COUNT = "num_count";
}
