/*
 * Describes the device and app details the push service reports: identifiers, app and SDK
 * versions, build and ROM values, locale, and screen size and density.
 */
package com.obtatec.cloud.gpe.device;

public interface DeviceInfo {

	boolean isGpeApp();
	
	String getImei();
	
	int getVersionCode();
	
	String getVersionName();
	
	String getPackageName();
	
	int getSdkVersion();
	
	String getSdkVersionName();
	
	String getBrand();
	
	String getModel();
	
	String getOsVersion();
	
	String getGnzVersionNumber();
	
	String getGnRomVersionNumber();
	
	/**
	 * 语言
	 */
	String  getLanguage();
	
	int getWidth();
	
	int getHeight();
	
	int getDensity();
	
}
