/*
 * Opens the SDK's local SQLite database as a process-wide singleton and defines its schema. On
 * first creation, onCreate builds the account host, SNS, player and SMS send-record tables. Each
 * table has an autoincrement _id key followed by the untyped columns listed in its create method.
 * For schema version 2, onUpgrade only adds the SMS record table when the file comes from version
 * 1. A downgrade is just logged.
 */
package com.obtatec.account.sdk.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed helper.
	 */
	private static volatile DatabaseHelper instance = null;

	/**
	 * SQLiteOpenHelper compares this with the version stored in the file: a file at version 1 gets
	 * onUpgrade(1, 2), while a new install goes straight through onCreate.
	 */
	private static final int DATABASE_VERSION = 2;
	
	/**
	 * Only the context given on the first call is used; later calls get the same instance whatever
	 * context they pass.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null) {
					instance = new DatabaseHelper(context, "Amigo_Account_default.db3", DATABASE_VERSION);
				}
			}
		}
		return instance;
	}

	private DatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);

	}

	public static String getAccountHostInfoTableName() {
		return "Amigo_Account_host_info";
	}

	public static String getPlayerInfoTableName() {
		return "Amigo_Account_player_info";
	}

	public static String getSnsInfoTableName() {
		return "Amigo_Account_sns_info";
	}
	
	public static String getSmsSendRecordTableName() {
		return "Sms_Send_Record";
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		creatTables(db);
	}

	/**
	 * All four tables must be created here, because a new install never passes through onUpgrade.
	 */
	private void creatTables(SQLiteDatabase db) {
		LogUtil.w("开始执行数据库创建过程，待创建版本为"+ DATABASE_VERSION);
		LogUtil.i("数据库创建AccountInfoMain");
		createAccountInfoMainTable(db);
		LogUtil.i("数据库创建SnsInfo");
		createSnsInfoTable(db);
		LogUtil.i("数据库创建PlayerInfo");
		createPlayerInfoTable(db);
		LogUtil.i("数据库创建发送短信次数记录表");
		createSendSmsRecordTable(db);
		LogUtil.w("数据库创建成功，版本为"+ DATABASE_VERSION);
	}
	
	
	private void createSendSmsRecordTable(SQLiteDatabase db) {
		StringBuilder columns = new StringBuilder();

		// Shared by onCreate and the 1-to-2 upgrade, so a change here affects both new installs
		// and upgraded databases.
		List<String> columnList = Arrays.asList("date");
		columns.append(CommonUtil.buildStringWithToken(columnList, ","));
		StringBuilder sql = new StringBuilder();
		// The columns have no declared type, so SQLite stores bound values without converting
		// them.
		sql.append("create table ").append(getSmsSendRecordTableName()).append(" (").append(BaseColumns._ID).append(" integer primary key autoincrement , ").append(columns)
			.append(")");
		db.execSQL(sql.toString());
	}

	private void createPlayerInfoTable(SQLiteDatabase db) {
		StringBuilder columns = new StringBuilder();

		List<String> columnList = Arrays.asList("u", "na", "app_id", "pid", "version");

		columns.append(CommonUtil.buildStringWithToken(columnList, ","));
		StringBuilder sql = new StringBuilder();
		sql.append("create table ").append(getPlayerInfoTableName()).append(" (").append(BaseColumns._ID).append(" integer primary key autoincrement , ").append(columns)
				.append(")");
		db.execSQL(sql.toString());
	}

	private void createAccountInfoMainTable(SQLiteDatabase db) {
		StringBuilder columns = new StringBuilder();

		List<String> columnList = Arrays.asList("host", "u", "tn", "e", "na", "ptr", "sty", "fl", "ul", "pk",
				"p");

		columns.append(CommonUtil.buildStringWithToken(columnList, ","));
		StringBuilder sql = new StringBuilder();
		sql.append("create table ").append(getAccountHostInfoTableName()).append(" (").append(BaseColumns._ID).append(" integer primary key autoincrement , ")
		.append(columns).append(")");
		db.execSQL(sql.toString());
	}

	private void createSnsInfoTable(SQLiteDatabase db) {
		StringBuilder columns = new StringBuilder();

		List<String> columnList = Arrays.asList("u", "type", "gd", "na", "sid",
				"lt", "ptr");

		columns.append(CommonUtil.buildStringWithToken(columnList, ","));
		StringBuilder sql = new StringBuilder();
		sql.append("create table ").append(getSnsInfoTableName()).append(" (")
				.append(BaseColumns._ID).append(" integer primary key autoincrement , ").append(columns).append(")");
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any other version pair falls through and changes nothing.
		if (oldVersion == 1 && newVersion == 2) {
			// Create table throws if the table already exists. Catching both Exception and Error
			// logs the failure and lets onUpgrade return normally.
			try {
				LogUtil.i("数据库创建发送短信次数记录表");
				createSendSmsRecordTable(db);
			} catch (Exception e) {
				LogUtil.e(e);
			} catch (Error e) {
				LogUtil.e(e);
			}
		} 

	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Overriding replaces SQLiteOpenHelper's default, which throws on a downgrade, so a newer
		// file opens with its schema unchanged.
		LogUtil.w("onDowngrade:oldVersion=" + oldVersion + ";newVersion=" + newVersion);
	}
}
