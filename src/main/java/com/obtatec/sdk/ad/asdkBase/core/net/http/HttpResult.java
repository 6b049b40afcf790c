/*
 * Holds one HttpClient response together with the client and request that produced it, so the body
 * can be read later and the connection released. getInputStream opens the body once and keeps it.
 * getString drains that stream into a UTF-8 string, caches it, and then calls close, which aborts
 * the request and closes the stream. A status of 400 or above hides the body: there is no stream
 * and the length is 0.
 */
package com.obtatec.sdk.ad.asdkBase.core.net.http;

import android.text.TextUtils;

import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpResult {
	private HttpResponse response;
	private HttpClient client;
	private HttpRequestBase request;
	private InputStream inputStream;
	private String cachedString;

	public HttpResponse getResponse(){
		return this.response;
	}

	public HttpResult(HttpResponse response, HttpClient http,
			HttpRequestBase request) {
		this.response = response;
		this.client = http;
		this.request = request;
	}

	public String getLocation() {
		String location = null;

		Header location_header = response.getFirstHeader("Location");
		if (location_header != null) {
			location = location_header.getValue();
		}

		return location;
	}

	public int getCode() {
		return response.getStatusLine().getStatusCode();
	}

	public String getString() {
		String ret =null;
		// Only a non-empty string counts as cached, so an empty body leads the next call back to
		// the stream.
		if (!TextUtils.isEmpty(this.cachedString)) {
			return this.cachedString;
		}
		InputStream is = getInputStream();
		if (null != is) {
			ByteArrayOutputStream output = null;
			try {
				output = new ByteArrayOutputStream();
				byte[] buff = new byte[4 * 1024];
				int len;
				while ((len = is.read(buff)) != -1) {
					output.write(buff, 0, len);
				}
				byte[] res = output.toByteArray();
				this.cachedString = new String(res, "utf-8");
			} catch (Exception e) {
				AdLog.warnThrowable(e);
			} finally {
				IoUtils.closeQuietly(output);
				// Runs even when reading fails, so the request is aborted and the kept stream
				// closed after the first read.
				this.close();
			}
		}
		ret = this.cachedString;
		return ret;
	}

	public long getContentLength() {
		if (getCode() >= 400) {
			return 0;
		}
		HttpEntity entity = this.response.getEntity();
		return entity == null ? 0 : entity.getContentLength();
	}

	public InputStream getInputStream() {
		// Once opened, the stream is kept and returned on later calls; for status 400 or above it
		// stays null.
		if ((this.inputStream == null) && (getCode() < 400)) {
			HttpEntity entity = this.response.getEntity();
			try {
				this.inputStream = entity.getContent();
			} catch (Exception e) {
				AdLog.warnThrowable(e);
			}
		}
		return this.inputStream;
	}


	public void close() {
		if (this.request != null) {
			this.request.abort();
		}
		IoUtils.closeQuietly(this.inputStream);
		if (this.client != null) {
			this.client.getConnectionManager().closeExpiredConnections();
		}
	}
	/**
	 * http错误码描述信息
	 */
	public static String getStatusDescription(int mCode) {
		String mDesStr = "";
		// Example: 302 gives offset 2 and so "重定向:302----->临时移动". Codes below 300 yield an empty
		// string. Any code of 500 or more goes to the server branch, where 600 finds no table
		// entry and keeps only the prefix.
		if (300 <= mCode && mCode < 400){
			mDesStr += "重定向:" + mCode;
			int codeMessageOffset = mCode - 300;
			if (codeMessageOffset < HttpUtils.redirectMessages.length){
				mDesStr += "----->" + HttpUtils.redirectMessages[codeMessageOffset];
			}
		}
		
		if (400 <= mCode && mCode < 500){
			mDesStr += "客户端错误:" + mCode;
			int codeMessageOffset = mCode - 400;
			if (codeMessageOffset < HttpUtils.clientErrorMessages.length){
				mDesStr += "----->" + HttpUtils.clientErrorMessages[codeMessageOffset];
			}
		}else if (500 <= mCode){
			mDesStr += "服务器错误:" + mCode;
			int codeMessageOffset = mCode - 500;
			if (codeMessageOffset < HttpUtils.serverErrorMessages.length){
				mDesStr += "----->" + HttpUtils.serverErrorMessages[codeMessageOffset];
			}
		}
		return mDesStr;
	}
	
}
