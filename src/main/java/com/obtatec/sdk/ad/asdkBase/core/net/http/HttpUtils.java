package com.obtatec.sdk.ad.asdkBase.core.net.http;

import android.text.TextUtils;

import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class HttpUtils {

	public static HttpResult get(String url) {
		return getWithHeaders(url, null);
	}

	public static HttpResult getWithHeaders(String url,
			HashMap<String, String> requestHeader) {
		HttpResult result = null;
		try {
			HttpGet get = new HttpGet(url.trim());
			get.setHeader("User-Agent",
					SdkUtils.getSp().getString("UA_KEY", ""));
			// These headers are set after User-Agent, so a map entry named User-Agent overwrites
			// it.
			if (requestHeader != null && requestHeader.size() != 0) {
				for (String name : requestHeader.keySet()) {
					get.setHeader(name, requestHeader.get(name));
				}
			}
			result = execute(url, get);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static HttpResult post(String url, byte[] data) {
		return postWithHeaders(url, data, null);
	}

	public static HttpResult postWithHeaders(String url, byte[] data,
			HashMap<String, String> requestHeader) {
		HttpResult result = null;
		try {
			HttpPost post = new HttpPost(url.trim());
			if (requestHeader != null && requestHeader.size() != 0) {
				for (String name : requestHeader.keySet()) {
					post.setHeader(name, requestHeader.get(name));
				}
			}
			// Null or empty data sends the POST without a body.
			if (data != null && data.length != 0) {
				post.setEntity(new ByteArrayEntity(data));
			}
			result = execute(url, post);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static HttpResult getResumable(String url) {
		return getFromOffset(url, 0L);
	}

	public static HttpResult getFromOffset(String url, long offset) {
		HttpResult result = null;

		try {
			HttpGet get = new HttpGet(url.trim());
			// Asks for an uncompressed body, so the byte offset in Range counts the same bytes
			// that are received.
			get.setHeader("Accept-Encoding", "identity");
			if (!TextUtils.isEmpty(SdkUtils.getSp().getString("UA_KEY", ""))) {
				get.addHeader("User-Agent",
						SdkUtils.getSp().getString("UA_KEY", ""));
			}
			if (offset > 0L) {
				// Example: offset 1024 sends "bytes=1024-", which asks for the rest of the
				// resource from byte 1024.
				get.addHeader("Range", "bytes=" + offset + "-");
			}
			result = execute(url, get);
			if (result != null) {
				int code = result.getCode();
				if (code == 301 || code == 302) {
					String location = result.getLocation();
					if (!TextUtils.isEmpty(location)) {
						// The redirect response is closed before the new request. With no
						// Location, the 301/302 result itself is returned.
						result.close();
						result = getFromOffset(location, offset);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private static HttpResult execute(String url, HttpRequestBase request) {
		AbstractHttpClient client = HttpClientFactory.getHttpClient(url
				.startsWith("https://"));
		// One context serves all attempts, so the retry handler reads the sent flag and the
		// request of the latest attempt.
		SyncBasicHttpContext localContext = new SyncBasicHttpContext(
				new BasicHttpContext());
		HttpRequestRetryHandler retryHandler = client
				.getHttpRequestRetryHandler();
		HttpResponse response = null;
		HttpResult result = null;
		boolean retry = true;
		int count = 0;
		while (retry) {
			try {
				response = client.execute(request, localContext);
				if (response != null) {
					result = new HttpResult(response, client, request);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Only the message survives, so the handler sees class IOException and not the
				// original exception type. ++count makes the first failure count 1.
				IOException cause = new IOException(e.getMessage());
				retry = retryHandler.retryRequest(cause, ++count, localContext);
			}
		}

		return result;
	}

	public static String urlEncode(String url) throws UnsupportedEncodingException{
		return URLEncoder.encode(url, "utf-8");
	}


	/**
	 * Indexed by status minus 300, 400 or 500; index 6 of the redirect table is an empty string.
	 */
	final static String[] redirectMessages = { "多选项", "永久移动", "临时移动", "参见其他",
			"未改动", "使用代理", "", "暂时重定向" };

	final static String[] clientErrorMessages = { "错误请求", "未授权", "要求付费", "禁止",
			"未找到", "不允许的方法", "不被采纳", "要求代理授权", "请求超时", "冲突", "过期的", "要求的长度", "前提不成立",
			"请求实例太大", "请求URI太大", "不支持的媒体类型", "无法满足的请求范围", "失败的预期", };
	final static String[] serverErrorMessages = { "内部服务器错误", "未被使用", "网关错误", "不可用的服务",
			"网关超时", "HTTP版本未被支持", };

}
