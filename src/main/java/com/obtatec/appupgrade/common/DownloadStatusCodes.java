/*
 * Status values passed to UpgradeListener.onStatus, chosen by the handler from its message code.
 */
package com.obtatec.appupgrade.common;

/**
 * 下载状态码
 */
public class DownloadStatusCodes {

    public static final int resultOne = 1;
    public static final int resultTwo = 2;
    public static final int resultThree = 3;
}
