package com.obtatec.account.sdk.core;

import java.nio.charset.Charset;

/**
 * The device id is never sent as it is: requests carry its SHA-1 (upper-case hex) instead.
 */
public class GNDecodeUtils {

    public static String get(String imei) {
        if (imei == null) {
            return null;
        }
        return Utils.hexToString(Utils.sha1(imei.getBytes(Charset.forName("utf-8"))));
    }
}
