/*
 * Plain holder describing an app attached to an ad through Ad.appInfo: identity, version,
 * developer, file size, checksums and path, icon and download URLs, package name and permissions.
 */
package com.obtatec.sdk.ad.asdkBase.common;

public class AppInfo {
    public int id;
    public String name;
    public String version;
    public String category;
    public int score;
    public String developer;
    public String releaseDate;
    public String updateTime;
    public String fileSize;
    public String fileMd5;
    public String filePath;
    public String iconUrl;
    public String packageName;
    public String permissions;
    public String downloadUrl;
    public String appId;
    public String extraInfo;
    public String sizeText;
    public String sha1;
}
