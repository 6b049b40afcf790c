/*
 * Error values passed to UpgradeListener.onError. The handler maps its message codes onto them,
 * e.g. 10030 becomes errorSaveFailed and 10005 errorNoSpace, though it passes 10003 and 10012
 * through raw.
 */
package com.obtatec.appupgrade.common;

public class ErrorCodes {
    public static final int errorGeneral = 100;
    public static final int errorDownloadFailed = 101;
    public static final int errorNoSpace = 102;
    public static final int errorReserved = 103;
    public static final int errorFileMissing = 104;
    public static final int errorSaveFailed = 105;
    public static final int errorInstallFailed = 106;
    public static final int errorMd5Changed = 107;
    public static final int errorPatchFailed = 108;
    public static final int errorVerifyFailed = 109;
    public static final int errorUnknown = 110;

}
