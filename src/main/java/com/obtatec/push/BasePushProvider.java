/*
 * Shared base for push agents: reports tag support and fixed version values, and leaves the source
 * and reset hooks as no-ops.
 */
package com.obtatec.push;

import android.net.Uri;

abstract class BasePushProvider implements PushAgent {

	protected static final String PROVIDER_AUTHORITY = "com.amigo.settings.NotifyPushProvider";
	protected static final String PUSHAPP_PATH = "pushapp";

	static final String EXTRA_PACKAGE_NAME = "packagename";

	/**
	 * Joins the provider authority and the pushapp path into the content URI that subclasses query
	 * for per-package switch rows.
	 */
	protected static final Uri CONTENT_URI = Uri.parse("content://" + PROVIDER_AUTHORITY + "/" + PUSHAPP_PATH);

	@Override
	public boolean isTagSupported() {
		return true;
	}

	@Override
	public int getVersionCode() {
		return 20403161;
	}

	@Override
	public String getVersionName() {
		return "2.4.3.fe";
	}

	void setSource(String source) {
	}

	void reset() {
		
	}
}
