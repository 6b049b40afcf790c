/*
 * Creates, upgrades and inspects tables in one SQLite database and hands out TableAccessor objects
 * for row work. createTable checks the schema, then either builds a new table and its
 * single-column indexes or, if the table exists, adds only the columns and indexes it lacks.
 * Existing columns are never altered or dropped. Transactions run on the helper's writable
 * database, so begin, success and end must be called in that order on the same manager.
 */
package com.obtatec.database.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtatec.cloud.gpe.utils.LogWriter;

import java.util.List;
import java.util.Set;

public final class SQLiteDatabaseManager extends TableRegistry {

	private static final String TAG = SQLiteDatabaseManager.class.getSimpleName();

	private SQLiteOpenHelper openHelper;
	private ProviderOperations operations;

	public SQLiteDatabaseManager(Context context, SQLiteOpenHelper openHelper) {
		this.openHelper = openHelper;
		// This operator is shared by every TableAccessor this manager creates, so all of them run
		// against this helper.
		this.operations = new DatabaseOperator(this.openHelper);
	}

	public SQLiteDatabaseManager(Context context, String name, int version) {
		this(context, new DatabaseOpenHelper(context, name, version));
	}

	@Override
	public boolean hasTable(String name) {
		return TableUtils.tableExists(openHelper, name);
	}

	@Override
	public void dropTable(String name) {
		TableUtils.dropTable(openHelper, name);
	}

	@Override
	public boolean hasIndex(String tableName, String indexName) {
		return TableUtils.indexExists(openHelper, tableName, indexName);
	}

	@Override
	public void close() {
		openHelper.close();
	}

	@Override
	public void beginTransaction() {
		// SQLiteOpenHelper keeps returning the same open database until close(), so this begin
		// pairs with the later setTransactionSuccessful and endTransaction calls.
		openHelper.getWritableDatabase().beginTransaction();
	}

	@Override
	public void setTransactionSuccessful() {
		openHelper.getWritableDatabase().setTransactionSuccessful();
	}

	@Override
	public void endTransaction() {
		openHelper.getWritableDatabase().endTransaction();
	}

	@Override
	public Table createTable(TableSchema schema) {
		createOrUpgradeTable(schema);
		return new TableAccessor(operations, schema);
	}

	private void createOrUpgradeTable(TableSchema schema) {
		// Both checks run before the database is touched: a schema with no columns or no primary
		// keys is rejected and nothing is created.
		if (schema.getColumnCount() == 0) {
			throw new IllegalArgumentException("Columns is empty!");
		}

		String[] primaryKeys = schema.getPrimaryKeys();
		if (primaryKeys == null || primaryKeys.length == 0) {
			throw new DatabaseRuntimeException("PrimaryKeys is null!");
		}

		if (TableUtils.tableExists(openHelper, schema.getName())) {
			updateTable(schema);
		} else {
			createNewTable(schema);
		}
	}

	private void createNewTable(TableSchema schema) {
		LogWriter.traceCaller();
		executeCreateTable(schema);
		createIndexes(schema);
	}

	private void executeCreateTable(TableSchema schema) {
		String sql = buildCreateTableSql(schema);
		LogWriter.verbose(TAG, "createTable: " + sql);
		openHelper.getWritableDatabase().execSQL(sql);
	}

	/**
	 * For columns id integer and name text with primary key {id}, this yields "create table if not
	 * exists t(id integer primary key, name text)".
	 */
	private String buildCreateTableSql(TableSchema schema) {
		List<Column> columns = schema.getColumns();
		String[] primaryKeys = schema.getPrimaryKeys();
		StringBuilder sql = new StringBuilder();
		sql.append("create table if not exists ").append(schema.getName()).append("(");
		// A single key is declared inline so it can carry autoincrement, which SQLite allows only
		// on an inline integer primary key; several keys need a table-level clause.
		if (primaryKeys.length == 1) {
			appendSinglePrimaryKey(schema, columns, primaryKeys, sql);
		} else {
			appendCompositePrimaryKey(columns, primaryKeys, sql);
		}
		sql.append(")");
		return sql.toString();
	}

	private void createIndexes(TableSchema schema) {
		String tableName = schema.getName();
		String[] indexes = schema.getIndexes();
		if (indexes == null || indexes.length == 0) {
			LogWriter.verbose(TAG, "No index on table " + tableName + ".");
			return;
		}

		SQLiteDatabase db = openHelper.getWritableDatabase();
		// Each index entry is a column name, and each gets its own single-column index named by
		// that column's getIndexName().
		for (String indexColumnName : indexes) {
			Column column = schema.getColumn(indexColumnName);
			String sql = buildIndexSql(tableName, column);
			LogWriter.verbose(TAG, "createIndex: " + sql);
			db.execSQL(sql);
		}
	}

	private void appendSinglePrimaryKey(TableSchema schema, List<Column> columns,
			String[] primaryKeys, StringBuilder sql) {
		Column column = schema.getColumn(primaryKeys[0]);
		appendColumnDefinition(column, sql);
		sql.append(" primary key");
		if (column.isAutoIncrement()) {
			sql.append(" autoincrement");
		}

		String primaryKey = column.getName();
		for (Column c : columns) {
			if (!primaryKey.equals(c.getName())) {
				sql.append(", ");
				appendColumnDefinition(c, sql);
			}
		}
	}

	private void appendCompositePrimaryKey(List<Column> columns, String[] primaryKeys,
			StringBuilder sql) {
		// Every column, keys included, is written followed by a comma that leads into the key
		// clause, so keys {a, b} end the output with "..., primary key (a, b)".
		for (Column column : columns) {
			appendColumnDefinition(column, sql);
			sql.append(", ");
		}
		sql.append("primary key (");
		sql.append(primaryKeys[0]);
		for (int i = 1, length = primaryKeys.length; i < length; i++) {
			sql.append(", ").append(primaryKeys[i]);
		}
		sql.append(")");
	}

	private String buildIndexSql(String tableName, Column column) {
		StringBuilder sql = new StringBuilder();
		// For a unique column name with index name idx_name on table t this builds "create unique
		// index idx_name on t(name)"; there is no if not exists, so an existing index name must
		// not be passed here.
		sql.append("create ");
		if (column.isUnique()) {
			sql.append("unique ");
		}
		sql.append("index ").append(column.getIndexName());
		sql.append(" on ").append(tableName).append("(").append(column.getName()).append(")");
		return sql.toString();
	}

	private void updateTable(TableSchema schema) {
		LogWriter.traceCaller();

		addMissingColumns(schema);
		createMissingIndexes(schema);
	}

	private void addMissingColumns(TableSchema schema) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		Set<String> currentColumns = TableUtils.columnNames(db, schema.getName());

		for (Column column : schema.getColumns()) {
			String columnName = column.getName();
			if (!currentColumns.contains(columnName)) {
				// Make 'add column' sql.
				StringBuilder sql = new StringBuilder();
				sql.append("alter table ").append(schema.getName()).append(" add column ");
				appendColumnDefinition(column, sql);
				// SQLite rejects adding a not null column without a default, so such a column
				// needs a default value in its schema.
				db.execSQL(sql.toString());
			}
		}
	}

	private void createMissingIndexes(TableSchema schema) {
		String tableName = schema.getName();
		String[] indexes = schema.getIndexes();
		if (indexes == null || indexes.length == 0) {
			LogWriter.verbose(TAG, "No index on table " + tableName + ".");
			return;
		}

		SQLiteDatabase db = openHelper.getWritableDatabase();
		Set<String> currentIndexes = TableUtils.indexNames(db, tableName);
		LogWriter.debug(TAG, "Table: " + tableName + ", Index: " + currentIndexes);
		for (String indexColumnName : indexes) {
			Column column = schema.getColumn(indexColumnName);
			String indexName = column.getIndexName();
			// An index is matched by name only; an existing index with that name is kept even if
			// it covers another column.
			if (!currentIndexes.contains(indexName)) {
				String sql = buildIndexSql(tableName, column);
				LogWriter.verbose(TAG, "createIndex: " + sql);
				db.execSQL(sql);
			}
		}
	}

	private StringBuilder appendColumnDefinition(Column column, StringBuilder builder) {
		builder.append(column.getName());
		builder.append(" ");
		builder.append(attributeToSqlType(column.getAttribute()));
		// A default is written only for not null columns, so a nullable column's default is
		// ignored. It is appended as raw SQL text, so a string default must carry its own quotes.
		if (column.isNotNull()) {
			builder.append(" not null");
			String defaultValue = column.getDefaultValue();
			if (defaultValue != null) {
				builder.append(" default ").append(defaultValue);
			}

		}
		return builder;
	}

	private String attributeToSqlType(Column.Attribute attribute) {
		switch (attribute) {
			case INTEGER:
				return "integer";
			case FLOAT:
				return "float";
			case STRING:
				return "text";
			case BLOB:
				return "blob";
			default:
				throw new DatabaseRuntimeException("Error attribute! " + attribute);
		}
	}
}
