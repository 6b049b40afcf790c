/*
 * Holds a fixed cookie name and a "set_cookies" key. Unlike most key classes here, it declares no
 * module field and no constructor.
 */
package com.obtatec.client.model;

public final class CookieKeys {
	public static final String gouUserCookieName = "GIONEE-AMIGO-GOU-USER";
	public static final String setCookiesKey = "set_cookies";
}
