/*
 * Callbacks through which a network task reports its start, a response, no response, or an error
 * with its code.
 */
package com.obtatec.sdk.ad.asdkBase.core.net;

import com.obtatec.sdk.ad.asdkBase.core.net.http.HttpResult;

import org.json.JSONException;

public interface NetListener {
	void onStart();

	void onResponse(HttpResult result) throws JSONException;

	void onNoResponse();

	void onError2(String errorInfo, int errorCode);
}
