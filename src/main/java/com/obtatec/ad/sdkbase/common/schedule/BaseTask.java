/*
 * A Runnable identified by a string key, with REPLACE_OLD and ADD_NEW launch modes declared
 * alongside.
 */
package com.obtatec.ad.sdkbase.common.schedule;

public interface BaseTask extends Runnable {

	public static enum LaunchMode {
		REPLACE_OLD, ADD_NEW
	}

	public String getTaskKey();
}
