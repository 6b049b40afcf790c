/*
 * Stores one registration row per app package in the app_register table and maps rows to and from
 * Registration objects. The constructor builds the schema and opens the table through the database
 * framework. insert, update and delete write rows, with update and delete keyed on the package
 * name. The lookups go through queryOne and queryList, which read every matching row into a list
 * and close the cursor in all cases.
 */
package com.obtatec.cloud.gpe.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.obtatec.cloud.gpe.registration.Registration;
import com.obtatec.cloud.gpe.utils.LogWriter;
import com.obtatec.database.framework.Column.Attribute;
import com.obtatec.database.framework.ColumnBuilder;
import com.obtatec.database.framework.SqlDatabase;
import com.obtatec.database.framework.Table;
import com.obtatec.database.framework.TableSchema;
import com.obtatec.database.framework.TableSchemaBuilder;
import com.obtatec.database.framework.TableUtils;
import com.obtatec.database.framework.query.Where;
import com.obtatec.database.framework.query.Where.SingleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegistrationDao {

	private static final String TAG = RegistrationDao.class.getSimpleName();
	
	private static final String TABLE_NAME = "app_register"; // 表名
	private static final String COLUMN_PACKAGE_NAME = "packagename"; // 包名,string
	private static final String COLUMN_RID = "rid"; // rid,string
	private static final String COLUMN_STATE = "state"; // 状态,整型

	private Table table;

	/**
	 * 构造函数
	 */
	public RegistrationDao(SqlDatabase sqldb) {
		TableSchema schema = buildSchema();
		// The table handle opened here is the one every later read and write on this object uses.
		table = sqldb.openTable(schema);
	}

	private TableSchema buildSchema() {

		TableSchemaBuilder tableBuilder = new TableSchemaBuilder();
		tableBuilder.setName(TABLE_NAME);

		// 定义每个字段
		ColumnBuilder columnBuilder = new ColumnBuilder();

		// 包名
		columnBuilder.setName(COLUMN_PACKAGE_NAME).setAttribute(
				Attribute.STRING);
		tableBuilder.addColumn(columnBuilder.build());

		// rid
		columnBuilder.setName(COLUMN_RID).setAttribute(Attribute.STRING)
				.setConstraint("register_rid");
		tableBuilder.addColumn(columnBuilder.build());

		// 状态
		columnBuilder.setName(COLUMN_STATE).setAttribute(Attribute.INTEGER)
				.setPrimaryKey(true).setDefaultValue("0");
		tableBuilder.addColumn(columnBuilder.build());

		// 设置主键
		tableBuilder.setPrimaryKeys(COLUMN_PACKAGE_NAME);
		// Package name is declared as the table's primary key, and rid is indexed because
		// findByRid queries by it.
		tableBuilder.setIndexes(COLUMN_RID); // 创建索引

		return tableBuilder.build();
	}

	/**
	 * 插入一条新记录
	 */
	public long insert(Registration item) {
		LogWriter.traceMessage(item + "");
		ContentValues values = new ContentValues();
		values.put(COLUMN_PACKAGE_NAME, item.getPackageName());
		// insert always writes the state explicitly, so a new Registration stores STATE_1 rather
		// than the column default.
		values.put(COLUMN_STATE, item.getState());
		values.put(COLUMN_RID, item.getRid());

		return table.insert(values);
	}

	/**
	 * 更新记录
	 */
	public int update(Registration item) {
		LogWriter.traceMessage(item + "");
		ContentValues values = new ContentValues();
		// Only state and rid are changed; the package name is the match key, so update cannot move
		// a row to another package.
		values.put(COLUMN_STATE, item.getState());
		values.put(COLUMN_RID, item.getRid());

		Where where = Where.createSingle(SingleType.EQUALS, COLUMN_PACKAGE_NAME,
				item.getPackageName());
		return table.update(values, where);
	}

	/**
	 * 删除该记录
	 */
	public int delete(Registration item) {
		LogWriter.traceMessage(item + "");
		Where where = Where.createSingle(SingleType.EQUALS, COLUMN_PACKAGE_NAME,
				item.getPackageName());
		// The row is matched by package name alone; the item's state and rid play no part.
		return table.delete(where);
	}

	/**
	 * 以包名查询
	 */
	public Registration findByPackageName(String packageName) {
		return queryOne(Where.createSingle(SingleType.EQUALS,
				COLUMN_PACKAGE_NAME, packageName));
	}
	
	/**
	 * 以rid查询
	 */
	public Registration findByRid(String rid) {
		// Nothing here stops two rows from sharing a rid; if they do, queryOne returns whichever
		// row the cursor yields first.
		return queryOne(Where.createSingle(SingleType.EQUALS, COLUMN_RID, rid));
	}
	
	/**
	 * 查询唯一记录
	 */
	private Registration queryOne(Where where) {
		LogWriter.traceMessage(where + "");
		List<Registration> list = queryList(where);
		// Returns null when nothing matches, so callers of findByPackageName and findByRid must
		// check for null.
		if (list == null || list.isEmpty()) {
			return null;
		} else {
			return list.get(0);
		}
	}
	
	/**
	 * 取得记录数
	 */
	public int count() {
		Cursor c = null;
		try {
			c = table.getCursor();
			return c.getCount();
		} finally {
			TableUtils.closeCursor(c);
		}
	}

	/**
	 * 查询所有记录
	 */
	public List<Registration> queryAll() {
		LogWriter.traceCaller();
		// A null Where is passed straight to table.query, and this class relies on it meaning no
		// filter.
		return queryList(null);
	}

	/**
	 * 构造Registration列表
	 */
	private List<Registration> queryList(Where where) {
		Cursor cursor = null;
		try {
			cursor = table.query(where);
			int count = cursor.getCount();
			if (count == 0) {
				// The shared empty list is immutable, so callers must not add to the result of an
				// empty query.
				return Collections.emptyList();
			} else {
				List<Registration> list = new ArrayList<Registration>(count);
				Registration item;

				// Column indices are looked up once before the loop; getColumnIndexOrThrow fails
				// at once if a column is missing instead of reading the wrong one.
				int stateColumn = cursor.getColumnIndexOrThrow(COLUMN_STATE);
				int pngNameColumn = cursor.getColumnIndexOrThrow(COLUMN_PACKAGE_NAME);
				int ridColumn = cursor.getColumnIndexOrThrow(COLUMN_RID);

				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					item = new Registration();

					item.setState(cursor.getInt(stateColumn));
					item.setPackageName(cursor.getString(pngNameColumn));
					item.setRid(cursor.getString(ridColumn));
					LogWriter.debug(TAG, item.toString());
					list.add(item);
				}

				return list;
			}
		} finally {
			TableUtils.closeCursor(cursor);
		}
	}

}
