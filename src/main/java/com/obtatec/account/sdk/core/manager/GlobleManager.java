/*
 * Builds the device identity strings sent with requests and caches them in static fields. There
 * are three: an encrypted IMEI, a version string, and a user-agent string. The version string is
 * the model, an empty phone number, a fixed package name and that package's version name; the
 * user-agent string adds the encrypted IMEI. Each getter fills the cache lazily through
 * initUAInfo. getVer and getEncryptedImei catch any failure and return an empty string, while
 * getUAInfo lets a missing package surface as NameNotFoundException.
 */
package com.obtatec.account.sdk.core.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GNDecodeUtils;
import com.obtatec.account.sdk.utils.LogUtil;

public class GlobleManager {
    private final static String TAG = null;
    private static String mEncryptedImei;
    private static String mUAInfo;
    private static String mVer;

    private static String smsTaget;

    public static String getSmsTaget() {
        return smsTaget;
    }

    public static void setSmsTaget(String smsTaget) {
        GlobleManager.smsTaget = smsTaget;
    }

    public static String getVer() {
        try {
            // Because of the IMEI check, a device without an IMEI makes every call rebuild the
            // strings.
            if (TextUtils.isEmpty(mVer) || TextUtils.isEmpty(mEncryptedImei)) {
                initUAInfo();
            }

            return mVer;
        } catch (Exception e) {
            LogUtil.e("cha xun Ver fail");
        }

        return "";
    }

    public static String getEncryptedImei() {
        try {
            if (TextUtils.isEmpty(mEncryptedImei)) {
                initUAInfo();
            }

            // This can still return null when the device reported no IMEI, since the field is then
            // never set.
            return mEncryptedImei;
        } catch (Exception e) {
            LogUtil.e("cha xun imei fail");
        }

        return "";
    }

    private static void initUAInfo() throws PackageManager.NameNotFoundException {
        TelephonyManager tm = (TelephonyManager) GNAccountSDKApplication.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        String model = Build.MODEL;

        // The phone number is always empty. For model "M1" and version "3.0", mVer is
        // "M1//com.obtatec.gsp/3.0", and mUAInfo is the same plus "/" and the encrypted IMEI.
        String phonenumber = "";
        String imei = tm.getDeviceId();
        // Without an IMEI, the encrypted value keeps its earlier content (null at first), and the
        // user-agent string ends with an empty last part.
        if (!TextUtils.isEmpty(imei)) {
            mEncryptedImei = GNDecodeUtils.get(imei);
        }
        mUAInfo = model + "/" + phonenumber + "/" + "com.obtatec.gsp" + "/"
                + getVerCode(GNAccountSDKApplication.getInstance().getContext()) + "/" + (mEncryptedImei == null ? "" : mEncryptedImei);
        mVer = model + "/" + phonenumber + "/" + "com.obtatec.gsp" + "/"
                + getVerCode(GNAccountSDKApplication.getInstance().getContext());
        LogUtil.i(TAG, "ua info = " + mUAInfo);
    }

    private static String getVerCode(Context context) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when that package is not installed. At that point the
        // encrypted IMEI is already cached, so getEncryptedImei returns an empty string on that
        // call but returns the cached value on the next.
        String verName = context.getPackageManager().getPackageInfo("com.obtatec.gsp", 0).versionName;
        return verName;
    }

    public static String getUAInfo() throws PackageManager.NameNotFoundException {
        if (TextUtils.isEmpty(mUAInfo) || TextUtils.isEmpty(mEncryptedImei)) {
            initUAInfo();
        }

        return mUAInfo;
    }
}
