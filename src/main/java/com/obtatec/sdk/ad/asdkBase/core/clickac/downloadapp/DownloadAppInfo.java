/*
 * Holds the metadata for one app offered for download by an ad: id, display name, size, icon,
 * download and landing URLs, the apk save path and the related ad object. When no package name is
 * supplied, a placeholder is used instead: the MD5 of the id, flagged by packageNameDerived.
 * readPackageNameFromApk later swaps in the real name read from the saved apk and clears the flag.
 * Because the placeholder hashes the current id, the id must be set before setPackageName is
 * called.
 */
package com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd;
import com.obtatec.sdk.ad.asdkBase.common.util.AesCrypto;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;

import java.util.UUID;

/**
 * Download app's info.
 */
public class DownloadAppInfo {

    private String id;
    private String name;
    private long size;
    private String iconUrl;
    private String downloadUrl;
    private String landingUrl;
    /**
     * Whether packageName is a placeholder derived from the id.
     */
    public boolean packageNameDerived;
    private String packageName;

    /**
     * Apk file storage path.
     */
    private String savePath;

    public AbsHjAd.Ad ad;

    public DownloadAppInfo() {
    }

    public DownloadAppInfo(AbsHjAd.Ad ad) {
        this.ad = ad;
    }

    public DownloadAppInfo(String downloadUrl, long size) {
        // The random id is set first because setPackageName(null) on the next lines hashes
        // this.id. Swapping the order would hash an unset id.
        setId(UUID.randomUUID().toString());
        setDownloadUrl(downloadUrl);
        setPackageName(null);
        // The display name is the MD5 of the download URL, so two instances built from the same
        // URL get the same name.
        setName(AesCrypto.getMD5(downloadUrl));
        setSize(size);
        // This constructor gives the instance a fresh, empty Ad, so ad is not left null here.
        ad = new AbsHjAd.Ad();
    }

    public String getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Set packageName; if packageName is empty, a placeholder is derived from the id.
     */
    public void setPackageName(String packageName) {
        // TextUtils.isEmpty treats null and "" alike, so both fall through to the id-derived
        // placeholder.
        if (!TextUtils.isEmpty(packageName)) {
            // Using packageName passed by app integrator.
            this.packageName = packageName;
        } else {
            // Using a placeholder derived from the id; the real packageName can be
            // read from the .apk later with readPackageNameFromApk(savePath).
            this.packageNameDerived = true;
            this.packageName = AesCrypto.getMD5(this.id);
        }
    }

    public void readPackageNameFromApk(String savePath) {
        PackageManager pm = SdkUtils.getContext().getPackageManager();
        // getPackageArchiveInfo returns null when the file is missing or cannot be parsed as an
        // apk. In that case the placeholder and packageNameDerived are left as they were.
        PackageInfo info = pm.getPackageArchiveInfo(savePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            this.packageName = appInfo.packageName;
            this.packageNameDerived = false;
        }
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
