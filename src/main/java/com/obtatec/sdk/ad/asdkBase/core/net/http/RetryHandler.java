/*
 * Decides whether HttpClient may resend a request after an IOException, and waits 500 ms before
 * each yes. The checks run in a fixed order: the attempt limit, then exceptions that never retry,
 * then ones that always do, then whether the request was fully sent, and last whether the sent
 * method is idempotent.
 */
package com.obtatec.sdk.ad.asdkBase.core.net.http;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public class RetryHandler implements HttpRequestRetryHandler {
	private static final int RETRY_DELAY_MS = 500;
	/**
	 * Matched by exact class through getClass, so subclasses such as ConnectException or
	 * SocketTimeoutException are not found in either set.
	 */
	private static HashSet<Class<?>> retryableExceptions = new HashSet<Class<?>>();
	private static HashSet<Class<?>> nonRetryableExceptions = new HashSet<Class<?>>();
	private final int maxRetries;

	public RetryHandler(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		boolean retry = true;
		Boolean b = (Boolean) context
				.getAttribute(ExecutionContext.HTTP_REQ_SENT);
		boolean sent = (b != null && b.booleanValue());

		// Example: with maxRetries 3, counts 1 to 3 may retry and count 4 stops.
		if (executionCount > this.maxRetries) {
			retry = false;
		} else if (nonRetryableExceptions.contains(exception.getClass())) {
			retry = false;
		} else if (retryableExceptions.contains(exception.getClass())) {
			retry = true;
		} else if (!sent) {
			retry = true;
		} else {
			HttpUriRequest sentReq = (HttpUriRequest) context
					.getAttribute(ExecutionContext.HTTP_REQUEST);
			retry = sentReq != null && isIdempotent(sentReq.getMethod());
		}

		if (retry) {
			HttpUriRequest currentReq = (HttpUriRequest) context
					.getAttribute(ExecutionContext.HTTP_REQUEST);
			// Without a request in the context, the answer is no.
			if (currentReq == null) {
				retry = false;
			}
		}
		if (retry) {
			// Blocks the calling thread for the delay.
			SystemClock.sleep(RETRY_DELAY_MS);
		} else {
			exception.printStackTrace();
		}

		return retry;
	}

	private static boolean isIdempotent(String method) {
		return "GET".equalsIgnoreCase(method) || "HEAD".equalsIgnoreCase(method)
				|| "PUT".equalsIgnoreCase(method) || "DELETE".equalsIgnoreCase(method)
				|| "OPTIONS".equalsIgnoreCase(method) || "TRACE".equalsIgnoreCase(method);
	}

	static {
		retryableExceptions.add(NoHttpResponseException.class);
		retryableExceptions.add(UnknownHostException.class);
		retryableExceptions.add(SocketException.class);

		nonRetryableExceptions.add(InterruptedIOException.class);
		nonRetryableExceptions.add(SSLHandshakeException.class);
	}

}
