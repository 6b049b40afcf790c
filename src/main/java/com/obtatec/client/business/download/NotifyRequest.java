/*
 * DownloadManager.Request subclass that reaches two methods missing from the public API by looking
 * them up by name through reflection. Each Method is resolved at most once per process under the
 * class lock and then invoked on this request. Errors from lookup or invocation are only printed,
 * never thrown.
 */
package com.obtatec.client.business.download;

import android.app.DownloadManager;
import android.net.Uri;

import java.lang.reflect.Method;

public class NotifyRequest extends DownloadManager.Request {
	public static final String NOTI_CLASS_METHOD_NAME = "setNotiClass";
	public static final String NOTI_EXTRAS_METHOD_NAME = "setNotiExtras";
	private static boolean mNotiClassInited = false;
	private static boolean mNotiExtrasInited = false;
	private static Method sSetNotiClass = null;
	private static Method sSetNotiExtras = null;

	public NotifyRequest(Uri uri) {
		super(uri);
	}

	// 通过反射调用系统写的方法（隐藏了）
	// 具体的对应关系，以DownloadManager.Request为准
	public void setNotificationClass(String className) {
		synchronized (NotifyRequest.class) {
			// The flag is set before the lookup, so a failed lookup is never retried and every
			// later call does nothing.
			if (!mNotiClassInited) {
				mNotiClassInited = true;
				try {
					sSetNotiClass = DownloadManager.Request.class.getMethod(NOTI_CLASS_METHOD_NAME, CharSequence.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (sSetNotiClass != null) {
			try {
				sSetNotiClass.invoke(this, className);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same one-time reflective lookup as setNotificationClass, with its own flag and Method field.
	 */
	public void setNotificationExtras(String Extras) {
		synchronized (NotifyRequest.class) {
			if (!mNotiExtrasInited) {
				mNotiExtrasInited = true;
				try {
					sSetNotiExtras = DownloadManager.Request.class.getMethod(NOTI_EXTRAS_METHOD_NAME, CharSequence.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (sSetNotiExtras != null) {
			try {
				sSetNotiExtras.invoke(this, Extras);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
