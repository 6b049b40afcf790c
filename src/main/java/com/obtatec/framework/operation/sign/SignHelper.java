package com.obtatec.framework.operation.sign;

import com.obtatec.framework.operation.image.CodecUtils;

/**
 * Signs request values: the MD5 of the text, in hex.
 */
public class SignHelper {

    public static String sign(String text) {
        return CodecUtils.md5Hex(text);
    }
}
