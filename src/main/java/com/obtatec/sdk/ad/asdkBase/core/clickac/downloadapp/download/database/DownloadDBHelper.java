/*
 * Defines the SQLite schema for download records: one table keyed by the download URL, with
 * columns for file data, tracker strings, state and timing. onCreate runs the create statement
 * when the database file is first made. REPLACE_SQL is the write statement that DownloadDBManager
 * uses for inserts.
 */
package com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDBHelper  extends SQLiteOpenHelper {
    private static final String TAG = "DownloadDBHelper";

    public static final String DATABASE_NAME = "download_info.db";
    public static final String TABLE_NAME = "download_info";

     /**
     * 数据库版本
     */
    private static final int DATABASE_VERSION = 1;

    public static final String E_TAG = "e_tag"; // http标记字符串
    public static final String DESC = "desc"; // 文件描述
    public static final String SIZE = "size"; // 文件大小
    public static final String FILE_NAME = "name"; // 文件名称
    public static final String DOWN_PATH = "down_path";// 下载保存的路径

    public static final String DOWNLOADED_TRACKER = "downloaded_tracker";
    public static final String INSTALLED_TRACKER = "installed_tracker";
    public static final String OPEN_TRACKER = "open_tracker";
    public static final String CLICK_TRACKER = "click_tracker";
    public static final String FILE_STATE = "file_state";

    public static final String EXPIRATION_TIME = "expiration_time";// 下载链接失效时间
    public static final String START_TIME = "start_time";// 开始下载时间
    public static final String NET_TYPE = "net_type";// 可下载的网络类型
    public static final String DOWN_URL = "down_url";// 下载地址

    public static final String APP_ICON = "app_icon";
    public static final String APP_VERSION = "app_version";

    //预留字段
    public static final String RESERVE_1 = "reserve_1";
    public static final String RESERVE_2 = "reserve_2";

    /**
     * down_url is the primary key, so each URL has at most one row; the manager finds rows by this
     * value for every update and delete. IF NOT EXISTS lets the statement run over a table that
     * already exists.
     */
    public static final String CREATE_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
                    + FILE_NAME + " TEXT , "
                    + SIZE + " INTEGER , "
                    + DESC + " TEXT , "
                    + DOWN_URL + " TEXT , "
                    + DOWNLOADED_TRACKER + " TEXT , "
                    + INSTALLED_TRACKER + " TEXT , "
                    + APP_ICON + " TEXT , "
                    + APP_VERSION + " TEXT , "
                    + RESERVE_1 + " TEXT , "
                    + RESERVE_2 + " TEXT , "
                    + OPEN_TRACKER + " TEXT , "
                    + CLICK_TRACKER + " TEXT , "
                    + DOWN_PATH + " TEXT , "
                    + FILE_STATE + " INTEGER , "
                    + EXPIRATION_TIME + " INTEGER , "
                    + START_TIME + " INTEGER , "
                    + NET_TYPE + " INTEGER , "
                    + E_TAG + " TEXT ,"
                    + "PRIMARY KEY(" + DOWN_URL + ")" + ");";

    /**
     * REPLACE removes any row with the same down_url and inserts the new one. The 14 placeholders
     * follow the column list in order. app_icon, app_version and the two reserve columns are left
     * out, so a replaced row has them NULL.
     */
    public static  final String REPLACE_SQL = "REPLACE INTO " + DownloadDBHelper.TABLE_NAME +
            "(name , size , desc , down_url , downloaded_tracker , installed_tracker , open_tracker , click_tracker , " +
            "down_path , file_state , expiration_time , start_time , net_type , e_tag)" +
            " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    public DownloadDBHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_TABLE_SQL);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
