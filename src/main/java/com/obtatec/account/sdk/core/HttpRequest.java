/*
 * Sends one HTTP POST with Apache HttpClient and returns the outcome as a flat string map. The
 * string overloads encode the body as UTF-8 and delegate to the byte-array overload, which does
 * all the work. It picks a client from the URL, attaches the headers and one body, and runs the
 * request. It then fills the map by status code: "responseCode" always, plus content and requested
 * headers for 200 and 401. The timeout fields are static, so a setter call changes every later
 * request from every instance.
 */
package com.obtatec.account.sdk.core;

import android.text.TextUtils;

import com.obtatec.account.sdk.core.https.ConnectionManager;
import com.obtatec.account.sdk.core.utils.DataContentType;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class HttpRequest {
	private static final String TAG = "HttpRequest";

	/**
	 * Read and connect timeouts in milliseconds, read at request time by the byte-array overload.
	 */
	private static int READ_TIMEOUT = 9950;
	private static int CONNECT_TIMEOUT = 9950;
    /**
     * File path handed to ResponseUtil.getBitmapPath when a 200 response is neither encrypted nor
     * JSON.
     */
    private static String PORTRAIT_PATH = "/data/data/com.obtatec.account/Portrait.png";

	public static int getREAD_TIMEOUT() {
		return READ_TIMEOUT;
	}

	public static void setREAD_TIMEOUT(int rEAD_TIMEOUT) {
		READ_TIMEOUT = rEAD_TIMEOUT;
	}

	public static int getCONNECT_TIMEOUT() {
		return CONNECT_TIMEOUT;
	}

	public static void setCONNECT_TIMEOUT(int cONNECT_TIMEOUT) {
		CONNECT_TIMEOUT = cONNECT_TIMEOUT;
	}

	public Map<String, String> sendPostRequeset(String baseUrl,
			String charSet, String content,
			Map<String, String> headerParams,
			String responseHeaders[],byte[] photoData) {
		Map<String, String> sendPostRequeset;
		try {
			LogUtil.i("content=" + content);
			// An empty or null content becomes a null body, so no entity is attached unless
			// photoData is given.
			byte[] dataContent = TextUtils.isEmpty(content) ? null : content
					.getBytes("utf-8");
			// Passes null crypto params, so an application/octet-stream response reached through
			// this overload gets no "content" entry.
			sendPostRequeset = sendPostRequeset(baseUrl,
					charSet, dataContent, headerParams,
					responseHeaders, null, null,photoData);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// On an encoding failure the caller gets an empty map, with no "responseCode" key.
			sendPostRequeset = new HashMap<String, String>();
		}
		return sendPostRequeset;
	}

	public Map<String, String> sendPostRequeset(String baseUrl,
			String charSet, String content,
			Map<String, String> headerParams, String[] responseHeaders) {
		return sendPostRequeset(baseUrl, charSet, content, headerParams,
				responseHeaders, null);
	}

	public Map<String, String> sendPostRequeset(String baseUrl,
			String charSet, byte[] content,
			Map<String, String> headerParams, String responseHeaders[],
			CryptoUtilityParams cryptoUtilityParams, DataContentType dataType,byte[] photoData) {

		DefaultHttpClient httpClient = null;
		LogUtil.e("baseUrl=" + baseUrl);
		LogUtil.i("headerParams=" + headerParams);
		Map<String, String> responseInfo = new HashMap<String, String>();
		try {
			// A substring check on the whole URL picks the ConnectionManager client; any other URL
			// gets a plain DefaultHttpClient.
			if(baseUrl.contains("https")){
				// 以HttpS的方式发送请求
                httpClient = (DefaultHttpClient) ConnectionManager.getNewHttpClient();
			}else{
				// 以Http的方式发送请求
                httpClient = new DefaultHttpClient();
			}
			// Zero retries and no resend of sent requests, so a failed request fails once and
			// lands in the catch block.
			httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
			HttpPost httpPost = new HttpPost(baseUrl);
			HttpConnectionParams.setSoTimeout(httpPost.getParams(), READ_TIMEOUT);
			HttpConnectionParams.setConnectionTimeout(httpPost.getParams(), CONNECT_TIMEOUT);
			
			// Each map entry becomes one header, and setHeaders replaces whatever the request
			// already carried.
			if (headerParams != null && !headerParams.isEmpty()) {
				BasicHeader[] basicHeaders = new BasicHeader[headerParams.size()];

				Iterator<Map.Entry<String, String>> iterator = headerParams.entrySet().iterator();
				int i=0;
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry=iterator.next();
					LogUtil.i(TAG,"sendPostRequeset  conn.setRequestProperty  headerParams_key--" + entry.getKey() + "--headerParams_velue--" + entry.getValue());
					
					basicHeaders[i]=new BasicHeader(entry.getKey(), entry.getValue());
					i++;
				}
				httpPost.setHeaders(basicHeaders);
			}

			LogUtil.i(TAG,"send request");
			
			// photoData wins when both are present, and content is ignored; with neither, the POST
			// has no body.
			if (photoData != null) {//发送更新头像的请求
				ByteArrayEntity entity = new ByteArrayEntity(photoData);
				entity.setContentType("image/png");
				httpPost.setEntity(entity);
			}else if (content != null) {
				ByteArrayEntity arrayEntity = new ByteArrayEntity(content);
				arrayEntity.setContentEncoding("utf-8");
				arrayEntity.setContentType("application/json");
				httpPost.setEntity(arrayEntity);
			}
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity respEntity=response.getEntity();
			int responseCode=response.getStatusLine().getStatusCode();

			
			LogUtil.i(TAG,"receive response,reponseCode=" + responseCode);
			responseInfo.put("responseCode",responseCode+"");

			// Scans every header and keeps the value of the last one named exactly "ContentType"
			// or "Content-Type"; the match is case-sensitive.
			String contentType = null;
			Header[] allHeaders = response.getAllHeaders();
			for (Header header : allHeaders) {
				if (header.getName().equals("ContentType") || header.getName().equals("Content-Type")) {
					contentType=header.getValue().toString();
				}
			}
			LogUtil.i(TAG,"Content-Type: " + contentType);
			// Only 200 and 401 fill in content; any other status returns just "responseCode".
			if (response.getStatusLine().getStatusCode() == 200) {
				if (responseHeaders != null) {
					for (int i = 0; i < responseHeaders.length; i++) {
						String responseHeader = responseHeaders[i];
						if (response.containsHeader(responseHeader)) {
							String headerValue = response.getFirstHeader(responseHeader).getValue();
							responseInfo.put(responseHeader, headerValue);
							LogUtil.i(TAG,"responseHeaders key=" + responseHeader);
							LogUtil.i(TAG,"responseHeaders value=" + headerValue);
						}
					}
				}
				InputStream inStream = respEntity.getContent();
				byte[] result = readInputStream(inStream);
				// For an encrypted body, CryptoUtility decrypts it with the nonce, ts, pass key
				// and IV from cryptoUtilityParams. Without those params, nothing is stored under
				// "content".
				if (contentType != null && !contentType.isEmpty() && contentType.contains("application/octet-stream")) {
					if (cryptoUtilityParams != null) {
						String str = CryptoUtility.aesDecryptString(cryptoUtilityParams.getNonce(), cryptoUtilityParams.getTs(),
								cryptoUtilityParams.getPassKey(), cryptoUtilityParams.getIv(), result);
						responseInfo.put("content", str);
						LogUtil.i(TAG,"content=" + str);
					} else {
						LogUtil.i(TAG,"cryptoUtilityParams is null");
					}
				}else if(isJsckonData(respEntity.getContentType())){
					LogUtil.i(TAG,"content="+new String(result,"utf-8"));
					// The log decodes as UTF-8, but the stored content is decoded with the
					// caller's charSet.
					responseInfo.put("content",new String(result,charSet));
				}else{
					// Any other 200 body is treated as image bytes and written out. The caller
					// receives {"path": ...} as the content string.
					String realPath = ResponseUtil.getBitmapPath(PORTRAIT_PATH, result);
					JSONObject data = new JSONObject();
					data.put("path", realPath);
					responseInfo.put("content", data.toString());
				}
				// Stored even when no Content-Type header was found, in which case the value is
				// null.
				responseInfo.put("contentType", contentType);
				inStream.close();
			} else if (response.getStatusLine().getStatusCode() == 401) {
				InputStream inStream = respEntity.getContent();
				byte[] result = readInputStream(inStream);

				String strb = new String(result, charSet);
				responseInfo.put("content", strb);
				// The authentication challenge is copied separately from the caller's list, so it
				// is present whenever the server sends it.
				if (response.containsHeader("WWW-Authenticate")) {
					String headerValue = response.getFirstHeader("WWW-Authenticate").getValue();
					responseInfo.put("WWW-Authenticate", headerValue);
				}
				if (responseHeaders != null) {
					for (int i = 0; i < responseHeaders.length; i++) {
						String responseHeader = responseHeaders[i];
						if (response.containsHeader(responseHeader)) {
							String headerResponse = response.getFirstHeader(responseHeader).getValue();
							responseInfo.put(responseHeader, headerResponse);
						}
					}
				}
				responseInfo.put("contentType", contentType);
				inStream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, e);
		} finally {
			// Each call creates its own client, so shutting down its connection manager frees that
			// call's connections on success and on failure.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		LogUtil.i(TAG,"responseInfo=" + responseInfo);
		return responseInfo;
	}

    /**
     * Returns true if any element name of the header equals "application/json", ignoring case; a
     * null header gives false.
     */
    private boolean isJsckonData(Header contentType){
        boolean isJson = false;
        if (contentType != null) {
            HeaderElement[] values = contentType.getElements();
            for (HeaderElement elem : values) {
                 if (elem.getName().equalsIgnoreCase("application/json")) {
                     isJson = true;
                     break;
                 }
            }
        }
        return isJson;
    }

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams before
	 * returning the bytes.
	 */
	public static byte[] readInputStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}

}
