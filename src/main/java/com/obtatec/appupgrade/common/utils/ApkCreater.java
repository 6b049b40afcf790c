/*
 * Applies an incremental patch to an old APK through native code to write a new APK; the native
 * library loads once, when the class is first initialized.
 */
package com.obtatec.appupgrade.common.utils;

public class ApkCreater {
    static{
        // If the library cannot be loaded, class initialization fails on first use, so applyPatch
        // can never be reached.
        System.loadLibrary("_gn_appincupgrade");
    }
    
    public static final int  STATUS_CODE_1 = 1;
    public static final int  STATUS_CODE_2 = 2;
    public static final int  STATUS_CODE_3 = 3;
    public static final int  STATUS_CODE_4 = 4;
    public static final int  STATUS_CODE_5 = 5;
    
    /**基于原有apk创建新apk
    *
    * @param oldApkPath 原Apk路径
    * @param patchPath 增量包路径
    * @param newApkPath 新Apk路径
    */
    public static native int applyPatch(String oldApkPath, String patchPath, String newApkPath);

}
