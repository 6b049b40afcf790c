/*
 * Reads two device facts once, in static initializers when the class loads, and caches them as
 * flags. One flag records whether the URL-encoded build brand, trimmed, equals a fixed brand
 * string ignoring case. The other records whether the system property ro.gn.extvernumber is
 * non-empty. The getters only return these cached flags, so a property change after loading is not
 * seen.
 */
package com.obtatec.client.business.util;

import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GnRomUtils {
	
	private static boolean brandIsGionee = false;
	static {
		brandIsGionee = getBrand().trim().equalsIgnoreCase("GiONEE");
	}
	public static boolean isGionee(){
		return brandIsGionee;
	}
	
    private static final String EXT_VERSION_KEY = "ro.gn.extvernumber";
    private static boolean extVersionPresent = false;
    static {
    	String extVersion =  getSystemProperty(EXT_VERSION_KEY, "");
        if (!TextUtils.isEmpty(extVersion)) {
        	extVersionPresent = true;
        }
    }
	public static boolean hasExtVersion(){
		return extVersionPresent;
	}
	
	/**
	 * If encoding throws, including on a null input, the literal string "null" is returned instead
	 * of propagating the error.
	 */
	private static String encodeUtf8(final String s) {
		String ret = "null";
		try {
			ret = URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		} catch (Exception e) {
		}
		return ret;
	}

	public static String getBrand() {
		return encodeUtf8(android.os.Build.BRAND);
	}

	private static String getSystemProperty(String key, String defValue) {
		return SystemProperties.get(key, defValue);
	}
}
