/*
 * Creates and migrates the SQLite schema that holds the four event tables. onCreate runs each
 * event class's table SQL. onUpgrade drops everything when coming from below version 4, adds
 * gps_info and address TEXT columns to every table when going from 4 to 5, and then always reruns
 * onCreate. onDowngrade drops all tables and recreates them. Errors are printed and swallowed
 * rather than passed on to the framework.
 */
package com.zaltavia.statistics.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltavia.statistics.core.event.ActivityEvent;
import com.zaltavia.statistics.core.event.AppEvent;
import com.zaltavia.statistics.core.event.ErrorReportEvent;
import com.zaltavia.statistics.core.event.SessionEvent;
import com.zaltavia.statistics.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
		int version) {
		super(context, name, factory, version);
	}

	private String alterGpsInfoSql(String tableName) {
		return alterColumnSql(tableName, "gps_info");
	}

	private String alterColumnSql(String tableName, String column) {
		return buildAlterSql(tableName, column, " TEXT;");
	}

	/**
	 * ("session", "gps_info", " TEXT;") gives ALTER TABLE 'session' ADD COLUMN 'gps_info' TEXT;
	 */
	private String buildAlterSql(String tableName, String column, String definition) {
		return new StringBuilder().append("ALTER TABLE '").append(tableName).append("'")
			.append(" ADD COLUMN '").append(column).append("'").append(definition).toString();
	}

	/**
	 * 给所有的表增加两列 : 经纬度, 地址
	 */
	private void upgradeFromV4(SQLiteDatabase database) {
		// Each table gets two ALTER statements, so the four names in getTableNames() give eight;
		// the list grows past its initial size.
		List<String> sqls = new ArrayList<String>(2);
		addColumnStatements(sqls);
		executeStatements(sqls, database);
	}

	private void addColumnStatements(List<String> sql) {
		for (String tableName : getTableNames()) {
			String gpsSql = alterGpsInfoSql(tableName);
			String addressSql = addressColumnSql(tableName);
			sql.add(gpsSql);
			sql.add(addressSql);
		}
	}

	/**
	 * All statements run in one transaction. If any throws, setTransactionSuccessful is skipped
	 * and endTransaction rolls every statement back. The exception stops here, so onUpgrade's own
	 * catch never sees it.
	 */
	private void executeStatements(List<String> statements, SQLiteDatabase database) {
		try {
			database.beginTransaction();
			for (String sql : statements) {
				database.execSQL(sql);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}

	}

	private String addressColumnSql(String tableName) {
		return alterColumnSql(tableName, "address");
	}

	/**
	 * An exception from one DROP ends the loop, leaving the later tables in place.
	 */
	private void dropAllTables(SQLiteDatabase database) {
		LogUtils.debug("DatabaseHelper", "delete all tables");
		try {
			for (String table : getTableNames()) {
				database.execSQL("DROP TABLE IF EXISTS " + table);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This one list drives both dropping and column migration, so a new table must be added here
	 * to be covered by them.
	 */
	public String[] getTableNames() {
		return new String[] { "activity", "app_event", "error_report", "session" };
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Each statement runs only if the one before it succeeded; the first failure skips the
		// rest.
		try {
			database.execSQL(SessionEvent.createTableSql());
			database.execSQL(AppEvent.createTableSql());
			database.execSQL(ErrorReportEvent.createTableSql());
			database.execSQL(ActivityEvent.createTableSql());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		LogUtils.debug("DatabaseHelper", LogUtils.prefix("onDowngrade") + "oldVersion = " + oldVersion
			+ " newVersion = " + newVersion);
		dropAllTables(database);
		onCreate(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		LogUtils.debug("DatabaseHelper", LogUtils.prefix("onUpgrade") + "oldVersion = " + oldVersion
			+ " newVersion = " + newVersion);
		try {
			// Going from 3 to 5 drops every table here, the next check is false, and onCreate
			// rebuilds the tables empty. Going from 4 to 5 keeps the rows and adds the columns.
			if (oldVersion < 4 && newVersion >= 4) {
				dropAllTables(database);
			}

			if (oldVersion == 4 && newVersion == 5) {
				upgradeFromV4(database);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception escaping the version steps drops all tables, so onCreate below starts
			// from an empty schema.
			dropAllTables(database);
		}
		// Runs on every upgrade path, including 4 to 5 where the tables already exist.
		onCreate(database);
	}

}
