/*
 * Supplies string keys for APK update data: a list, version, package, download URL, the APK itself
 * and its MD5 value. It keeps the ExtendedClientModule given at construction.
 */
package com.obtatec.client.model;

public final class ApkUpdateKeys {
	public static final String listKey = "list";
	public static final String versionKey = "version";
	public static final String packageKey = "package";
	public static final String downloadUrlKey = "download_url";
	public static final String apkKey = "apk";
	public static final String apkMd5Key = "apk_md5";

	final ExtendedClientModule extendedModule;

	public ApkUpdateKeys(ExtendedClientModule theModule) {
		this.extendedModule = theModule;
		
	}
}
