/*
 * Wraps a SqlDatabase and turns each table its parent creates into a MirroredDatabase built with
 * the given TableFactory. Each transaction call goes first to the parent and then to every table
 * getTables returns. Each of those three methods casts every listed table to MirroredDatabase,
 * which relies on createTable being the only source of tables.
 */
package com.obtatec.database.framework;

public class TransactionalRegistry extends DelegatingDatabase {

    private final TableFactory factory;

    public TransactionalRegistry(SqlDatabase database, TableFactory factory) {
        super(database);
        this.factory = factory;
    }

    @Override
    public Table createTable(TableSchema schema) {
        Table table = super.createTable(schema);
        return new MirroredDatabase(table, this.factory);
    }

    @Override
    public void beginTransaction() {
        // In all three transaction methods the database-level call comes before the per-table
        // calls, so tables begin, succeed and end after the database does.
        super.beginTransaction();
        for (Table table : getTables()) {
            MirroredDatabase materix = (MirroredDatabase) table;
            materix.beginTransaction();
        }
    }

    @Override
    public void setTransactionSuccessful() {
        super.setTransactionSuccessful();
        for (Table table : getTables()) {
            MirroredDatabase materix = (MirroredDatabase) table;
            materix.setTransactionSuccessful();
        }
    }

    @Override
    public void endTransaction() {
        super.endTransaction();
        for (Table table : getTables()) {
            MirroredDatabase materix = (MirroredDatabase) table;
            materix.endTransaction();
        }
    }

}
