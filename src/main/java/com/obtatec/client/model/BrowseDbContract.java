/*
 * Fixes the names shared by the local content provider and its database: authority, file name,
 * schema version, table names and sort suffixes.
 */
package com.obtatec.client.model;

import android.net.Uri;

public class BrowseDbContract {

    public static final int NONE = -1;

    public static final int CODE_100 = 100;

    public static final int CODE_1000 = 1000;

    private static final String CONTENT_SCHEME = "content://";

    public static final String AUTHORITY = "gngou.provider";

    public static final String DB_NAME = "gngou.db";

    public static final int DATABASE_VERSION = 4;

    /**
     * The leading space lets a column name be joined directly; for example, time plus DESC gives
     * time DESC.
     */
    public static final String ASC = " ASC";
    
    public static final String DESC = " DESC";
    
    public static final String BROWSE_HISTORY = "browsehistory";
    
    public static final String HUODONG = "huodong";
    
    public static final String SHOUSHI_ISLOOK = "shoushi_islook";
    
    public static final String HUODONG_ISLOOK = "huodong_islook";

    public static final Uri BROWSE_HISTORY_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + "/" + BROWSE_HISTORY);
}
