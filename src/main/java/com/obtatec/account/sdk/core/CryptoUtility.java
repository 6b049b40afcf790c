package com.obtatec.account.sdk.core;

import android.util.Base64;

import com.obtatec.account.sdk.utils.LogUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts replies sent as application/octet-stream: AES/CBC/PKCS5 with the first 16 bytes of
 * SHA-256(passKey + nonce + ts) as key and the Base64 iv.
 */
public class CryptoUtility {
    private static final Charset UTF8 = Charset.forName("utf-8");

    public static String aesDecryptString(String nonce, String ts, String passKey, String iv, byte[] data) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest((passKey + nonce + ts).getBytes(UTF8)), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(Base64.decode(iv, Base64.NO_WRAP)));
            return new String(cipher.doFinal(data), UTF8);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }
}
