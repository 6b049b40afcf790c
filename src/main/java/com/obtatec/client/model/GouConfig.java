/*
 * Holds project-wide settings: a debug flag fixed at false, three checks for named test files, a
 * JavaScript snippet for share clicks and a prefix for web URLs.
 */
package com.obtatec.client.model;

import com.obtatec.framework.operation.image.FileUtils;

/**
 * this file is used to define global constant in the whole
 * project
 */
public class GouConfig {

    private static final String TAG = "GouConfig";

    public static final boolean DEBUG_MODE = false;

    public static boolean isTestFileExist() {
        // Passes the fixed name to FileUtils.isFileExit and returns its answer; the other two
        // checks do the same with names declared further down.
        return FileUtils.isFileExit(TEST_FILE_NAME);
    }
    
    public static boolean isTestAllFileExist() {
        return FileUtils.isFileExit(TEST_ALL_FILE_NAME);
    }
    
    public static boolean isTestUpgradeFileExist() {
        return FileUtils.isFileExit(TEST_UPGRADE_FILE_NAME);
    }
    
    private static final String TEST_FILE_NAME = "gngou1234567890test";
    
    private static final String TEST_ALL_FILE_NAME = "gngou1234567890testall";
    
    private static final String TEST_UPGRADE_FILE_NAME = "gngou1234567890testupgrade";
    
    /*** int values **/
    public static final int VALUE_1 = 1;
    
    public static final int VALUE_0 = 0;
    
    /**
     *  share js script
     */
    public static final String SHARE_JS_SCRIPT = "javascript:var " +
                "localjs=window.addEventListener(\'click\', " +
                "function() { " +
                    "window.share && " +
                    "window.share.onJsClick && " +
                    "window.share.onJsClick();" +
                " }, " +
                "true);" +
                "document.getElementsByTagName(\"HEAD\").item(0).appendChild(localjs);";

    /**
     * Appends ? to ApiUrls.BASE_URL so that query parameters can follow directly.
     */
    public static final String WEB_URL_PREFIX = ApiUrls.BASE_URL+"?";
}
