package com.obtatec.framework.operation.transfer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * HTTP for the framework's requests: parameters whose names start with "_@" are control
 * settings and are never sent; "img_" parameters (bytes or a file path) make a POST multipart.
 */
public class RequestUtils {
	private static final int TIMEOUT = 15000;

	/** "?a=1&b=2" of the bean's parameters, or "" when there are none. */
	public static String buildQuery(MyBean bean) {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, Object> entry : bean.entrySet()) {
			if (!isParameter(entry.getKey(), entry.getValue()) || entry.getKey().startsWith("img_")) {
				continue;
			}
			query.append(query.length() == 0 ? '?' : '&').append(encode(entry.getKey())).append('=')
					.append(encode(String.valueOf(entry.getValue())));
		}
		return query.toString();
	}

	public static String doGet(Context context, String url) throws IOException {
		HttpURLConnection connection = open(url);
		return read(connection);
	}

	public static String doPost(Context context, String url, MyBean bean) throws IOException {
		HttpURLConnection connection = open(url);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		boolean multipart = false;
		for (String key : bean.keySet()) {
			multipart |= key.startsWith("img_") && bean.get(key) != null;
		}
		byte[] body;
		if (multipart) {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			for (Map.Entry<String, Object> entry : bean.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				if (!isParameter(key, value)) {
					continue;
				}
				if (value instanceof byte[]) {
					builder.addBinaryBody(key, (byte[]) value, ContentType.DEFAULT_BINARY, key);
				} else if (key.startsWith("img_")) {
					File file = new File(value.toString());
					builder.addBinaryBody(key, file, ContentType.DEFAULT_BINARY, file.getName());
				} else {
					builder.addTextBody(key, value.toString(), ContentType.create("text/plain", "UTF-8"));
				}
			}
			HttpEntity entity = builder.build();
			connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			entity.writeTo(out);
			body = out.toByteArray();
		} else {
			String query = buildQuery(bean);
			body = (query.isEmpty() ? "" : query.substring(1)).getBytes("UTF-8");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		}
		try {
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			connection.disconnect();
			throw e;
		}
		return read(connection);
	}

	public static String streamToString(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static boolean isParameter(String key, Object value) {
		return value != null && !key.startsWith(control.PREFIX);
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (IOException e) {
			return text;
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection;
	}

	private static String read(HttpURLConnection connection) throws IOException {
		try {
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			return streamToString(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}
}
