package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.obtatec.account.sdk.utils.LogUtil;

import java.security.MessageDigest;

/**
 * MD5 (lower-case hex) of a package's first signing certificate; "" when it cannot be read.
 */
public class SignUtil {
    private final Context context;

    public SignUtil(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public String getSign(String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.e(e);
            return "";
        }
    }
}
