/*
 * Builds a task whose name doubles as its request URL, and works on the params map it inherits.
 * execute writes that URL under the _@url key and logs the whole map. expandJsonParams swaps the
 * JSON_KEY entry for one param per top-level field. Both image setters write img_, so whichever
 * runs last wins.
 */
package com.obtatec.framework.operation.local;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.client.business.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends BaseTask {
	/**
	 * 标记此次请求的参数为一个json
	 */
	public static final String JSON_KEY = "jsonK";

	private String url;

	public JsonRequest(String name, ContextHost requestHost, String scope, LoadingInfo loadingInfo) {
		super(name, requestHost, scope, loadingInfo);
		setUrl(name);
	}

	public JsonRequest(String name, ContextHost requestHost, String scope) {
		super(name, requestHost, scope);
		setUrl(name);
	}

	public JsonRequest(String name, ContextHost requestHost) {
		super(name, requestHost);
		setUrl(name);
	}

	private void setUrl(String name) {
		this.url = name;
	}

	@Override
	public void execute() {
		params.put("_@url", url);
		LogUtil.log("network", params.toString());
	}

	/**
	 * Expands the json parameter into single parameters and deletes the param
	 * which contains the json content.
	 */
	protected void expandJsonParams() {
		String json = params.getString(JSON_KEY);
		// The key is removed before parsing, so a malformed string is lost and only printed by the
		// catch below.
		params.remove(JSON_KEY);
		try {

			JSONObject jsonObjects = new JSONObject(json);

			JSONArray keys = jsonObjects.names();
			// an empty json object has no names
			if (keys != null) {
				for (int i = 0; i < keys.length(); i++) {

					String key = keys.optString(i);

					// opt keeps nested values as JSON objects; {"a":1,"b":{"c":2}} puts a=1 and
					// b={"c":2}.
					params.put(key, jsonObjects.opt(key));

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * add image data to the request params
	 */
	@Override
	public void addImage(byte data[]) {
		params.put("img_", data);
	}

	public void setImagePath(String path) {
		params.put("img_", path);
	}

	protected void setInternalFlag(boolean localData) {
		cacheable = localData;
	}
}
