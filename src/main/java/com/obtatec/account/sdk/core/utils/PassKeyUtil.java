package com.obtatec.account.sdk.core.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Pass keys are stored encoded (database and preferences) and decoded before each request.
 */
public class PassKeyUtil {
    private static final Charset UTF8 = Charset.forName("utf-8");

    public static String encodePasskey(String passKey) {
        if (TextUtils.isEmpty(passKey)) {
            return passKey;
        }
        return Base64.encodeToString(passKey.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decodePasskey(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return encoded;
        }
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), UTF8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
