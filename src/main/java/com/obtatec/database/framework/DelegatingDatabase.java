/*
 * Base for database wrappers that forward every database call unchanged to the wrapped
 * SqlDatabase. Tables come from the wrapped database's openTable through createTable, so
 * subclasses can override createTable to wrap each table on its way out. Transactions, existence
 * checks, dropping and closing still reach the inner database.
 */
package com.obtatec.database.framework;

public abstract class DelegatingDatabase extends TableRegistry {
    private final SqlDatabase database;

    public DelegatingDatabase(SqlDatabase db) {
        if (db == null) {
            throw new DatabaseRuntimeException("Database is null!");
        }
        this.database = db;
    }

    @Override
    Table createTable(TableSchema schema) {
        return database.openTable(schema);
    }

    @Override
    public boolean hasTable(String table) {
        return database.hasTable(table);
    }

    @Override
    public void dropTable (String table) {
        database.dropTable(table);
    }

    @Override
    public boolean hasIndex (String table, String index) {
        return database.hasIndex(table, index);
    }

    @Override
    public void close() {
        database.close();
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }
}
