/*
 * Contract for a view filled from JSON: bindData fills it, getView returns its root.
 */
package com.obtatec.client.view.widget;

import android.view.View;

import org.json.JSONObject;

public interface JsonBlockView {
	public View getView();

	public void bindData(JSONObject jo);
}
