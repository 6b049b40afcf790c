package com.obtatec.appupgrade.common;

import org.json.JSONObject;

/**
 * The new version offered by the upgrade server, parsed from its check answer:
 * {"hasUpdate":"1", "versionCode":int, "versionName":"...", "url":full APK, "md5":full APK md5,
 * "size":bytes, "patchUrl":"...", "patchMd5":"...", "patchSize":bytes, "wifiOnly":"0|1",
 * "silent":"0|1"}. Flags are Settings.FLAG_TRUE/FLAG_FALSE strings.
 */
class VersionInfo {

    /** Download folder; kept by reset. */
    String cacheDir;

    boolean hasUpdate;
    int versionCode;
    String versionName = "";
    String url;
    String apkMd5 = "";
    int size;
    String patchUrl;
    String patchMd5 = "";
    int patchSize;
    boolean wifiOnly;
    boolean silent;

    /** What the next download fetches: the patch or the full APK. */
    boolean patch;
    String downloadUrl;
    /** ETag of the file being downloaded, sent again when a partial download is resumed. */
    String etag;

    static VersionInfo parse(JSONObject json, String cacheDir) {
        VersionInfo info = new VersionInfo();
        info.cacheDir = cacheDir;
        info.hasUpdate = Settings.FLAG_TRUE.equals(json.optString("hasUpdate", Settings.FLAG_FALSE));
        info.versionCode = json.optInt("versionCode");
        info.versionName = json.optString("versionName", "");
        info.url = json.optString("url", null);
        info.apkMd5 = json.optString("md5", "");
        info.size = json.optInt("size");
        info.patchUrl = json.optString("patchUrl", null);
        info.patchMd5 = json.optString("patchMd5", "");
        info.patchSize = json.optInt("patchSize");
        info.wifiOnly = Settings.FLAG_TRUE.equals(json.optString("wifiOnly", Settings.FLAG_FALSE));
        info.silent = Settings.FLAG_TRUE.equals(json.optString("silent", Settings.FLAG_FALSE));
        info.downloadUrl = info.url;
        return info;
    }

    String getCacheDir() {
        return cacheDir;
    }

    /**
     * MD5 the finished APK must have; "" when the server gave none (then the APK is checked by
     * its version instead).
     */
    String getExpectedMd5() {
        return apkMd5 == null ? "" : apkMd5;
    }

    /** The full APK, used when a patch cannot be applied. */
    String getFallbackUrl() {
        return url;
    }

    /** MD5 of the file being downloaded: the patch's or the full APK's. */
    String getMd5() {
        return patch ? patchMd5 : getExpectedMd5();
    }

    void reset() {
        hasUpdate = false;
        versionCode = 0;
        versionName = "";
        url = null;
        apkMd5 = "";
        size = 0;
        patchUrl = null;
        patchMd5 = "";
        patchSize = 0;
        wifiOnly = false;
        silent = false;
        patch = false;
        downloadUrl = null;
        etag = null;
    }
}
