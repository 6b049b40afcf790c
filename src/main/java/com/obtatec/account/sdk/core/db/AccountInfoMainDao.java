package com.obtatec.account.sdk.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Accounts (host info table, one row per user id) and the players they signed in with per app id
 * (player info table; the newest row is the "last" player).
 */
public class AccountInfoMainDao {
    private final DatabaseHelper helper;

    AccountInfoMainDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    private static String host() {
        return DatabaseHelper.getAccountHostInfoTableName();
    }

    private static String player() {
        return DatabaseHelper.getPlayerInfoTableName();
    }

    /** Inserts or replaces the account row of u; null fields keep their stored value. */
    public synchronized void saveAccountHostInfo(AccountInfoMainRowEntity info) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("host", String.valueOf(info.getHost()));
        values.put("u", info.getU());
        putIfSet(values, "tn", info.getTn());
        putIfSet(values, "e", info.getE());
        putIfSet(values, "na", info.getNa());
        putIfSet(values, "ptr", info.getPtr());
        putIfSet(values, "sty", info.getSty());
        putIfSet(values, "fl", info.getFl());
        putIfSet(values, "ul", info.getUl());
        putIfSet(values, "pk", info.getPk());
        putIfSet(values, "p", info.getP());
        int rows = db.update(host(), values, "u=?", new String[] { info.getU() });
        if (rows == 0) {
            db.insert(host(), null, values);
        }
    }

    private static void putIfSet(ContentValues values, String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    /** Records that u signed in to appId as player pid; it becomes the last player. */
    public synchronized void savePlayerInfo(PlayerInfoRowEntity info) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(player(), "u=? and app_id=?", new String[] { info.getU(), info.getAppId() });
        ContentValues values = new ContentValues();
        values.put("u", info.getU());
        values.put("na", info.getNa());
        values.put("app_id", info.getAppId());
        values.put("pid", info.getPid());
        values.put("version", info.getVersion());
        db.insert(player(), null, values);
    }

    public synchronized PlayerInfoRowEntity getLastPlayerInfo() {
        return queryPlayer(null, null);
    }

    public synchronized PlayerInfoRowEntity getLastPlayerInfo(String appId) {
        if (appId == null) {
            return null;
        }
        return queryPlayer("app_id=?", new String[] { appId });
    }

    public synchronized PlayerInfoRowEntity getPlayerInfo(String u, String appId) {
        if (u == null || appId == null) {
            return null;
        }
        return queryPlayer("u=? and app_id=?", new String[] { u, appId });
    }

    private PlayerInfoRowEntity queryPlayer(String selection, String[] args) {
        Cursor cursor = helper.getReadableDatabase().query(player(), null, selection, args, null, null,
                BaseColumns._ID + " desc", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            PlayerInfoRowEntity info = new PlayerInfoRowEntity();
            info.setU(cursor.getString(cursor.getColumnIndexOrThrow("u")));
            info.setNa(cursor.getString(cursor.getColumnIndexOrThrow("na")));
            info.setAppId(cursor.getString(cursor.getColumnIndexOrThrow("app_id")));
            info.setPid(cursor.getString(cursor.getColumnIndexOrThrow("pid")));
            info.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("version")));
            return info;
        } finally {
            cursor.close();
        }
    }

    public synchronized AccountInfoMainRowEntity getAccountHostInfo(String u) {
        if (u == null) {
            return null;
        }
        List<AccountInfoMainRowEntity> list = queryHost("u=?", new String[] { u });
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized AccountInfoMainRowEntity getAccountHostInfoByTn(String tn) {
        if (tn == null) {
            return null;
        }
        List<AccountInfoMainRowEntity> list = queryHost("tn=?", new String[] { tn });
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<AccountInfoMainRowEntity> getAccountHostInfos() {
        return queryHost(null, null);
    }

    private List<AccountInfoMainRowEntity> queryHost(String selection, String[] args) {
        List<AccountInfoMainRowEntity> list = new ArrayList<AccountInfoMainRowEntity>();
        Cursor cursor = helper.getReadableDatabase().query(host(), null, selection, args, null, null,
                BaseColumns._ID + " desc");
        try {
            while (cursor.moveToNext()) {
                AccountInfoMainRowEntity info = new AccountInfoMainRowEntity();
                String hostValue = cursor.getString(cursor.getColumnIndexOrThrow("host"));
                info.setHost(hostValue == null ? 0 : Integer.parseInt(hostValue));
                info.setU(cursor.getString(cursor.getColumnIndexOrThrow("u")));
                info.setTn(cursor.getString(cursor.getColumnIndexOrThrow("tn")));
                info.setE(cursor.getString(cursor.getColumnIndexOrThrow("e")));
                info.setNa(cursor.getString(cursor.getColumnIndexOrThrow("na")));
                info.setPtr(cursor.getString(cursor.getColumnIndexOrThrow("ptr")));
                info.setSty(cursor.getString(cursor.getColumnIndexOrThrow("sty")));
                info.setFl(cursor.getString(cursor.getColumnIndexOrThrow("fl")));
                info.setUl(cursor.getString(cursor.getColumnIndexOrThrow("ul")));
                info.setPk(cursor.getString(cursor.getColumnIndexOrThrow("pk")));
                info.setP(cursor.getString(cursor.getColumnIndexOrThrow("p")));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized void deletePlayerInfo(String appId) {
        if (appId == null) {
            return;
        }
        helper.getWritableDatabase().delete(player(), "app_id=?", new String[] { appId });
    }

    /** Removes the account u and every player it signed in with. */
    public synchronized void deleteAcocuntInfo(String u) {
        if (u == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(host(), "u=?", new String[] { u });
        db.delete(player(), "u=?", new String[] { u });
    }
}
