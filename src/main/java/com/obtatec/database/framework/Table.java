/*
 * Provides an abstract table bound to a fixed TableSchema that also serves as its own
 * CursorSource: getCursor and query(Where) both funnel into the six-argument query with every
 * other argument null.
 */
package com.obtatec.database.framework;

import android.database.Cursor;

import com.obtatec.database.framework.query.Where;

public abstract class Table implements TableOperations, CursorSource {
    private final TableSchema schema;

    public Table(TableSchema schema) {
        this.schema = schema;
    }

    final TableSchema getSchema() {
        return schema;
    }

    @Override
    public Cursor getCursor() {
        return query(null);
    }

    public Cursor query(Where where) {
        return query(null, where, null, null, null, null);
    }
}
