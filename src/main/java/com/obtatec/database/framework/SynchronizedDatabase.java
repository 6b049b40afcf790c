package com.obtatec.database.framework;

/** SynchronizedDatabase returns SynchronizedTables on Table creation.  */
class SynchronizedDatabase extends DelegatingDatabase {
    private final Object lock; // non-null if tables should all use the same lock.

    public SynchronizedDatabase (SqlDatabase database) {
        this(database, false);
    }

    /**
     * With true, one new lock object is shared by all tables of this database. With false, null is
     * passed and there is no shared lock.
     */
    public SynchronizedDatabase (SqlDatabase database, boolean sharedLock) {
        this(database, sharedLock ? new Object() : null);
    }

    public SynchronizedDatabase (SqlDatabase database, Object sharedLock) {
        super(database);
        lock = sharedLock;
    }

    @Override
    public Table createTable (TableSchema schema) {
        Table table = super.createTable(schema);
        return new SynchronizedTable(table, lock);
    }
}
