/*
 * Provides a base table whose operations do nothing: insert returns 1, update and delete report
 * one row, query returns null, and the transaction methods are empty. The notify hooks and
 * wrapCursor return their argument unchanged. Subclasses override only what they need; MemoryTable
 * hooks the notifications to drop its cache.
 */
package com.obtatec.database.framework;

import android.content.ContentValues;
import android.database.Cursor;

import com.obtatec.database.framework.query.Limit;
import com.obtatec.database.framework.query.Order;
import com.obtatec.database.framework.query.QueryBase;
import com.obtatec.database.framework.query.QueryHelper;
import com.obtatec.database.framework.query.Where;

public abstract class DefaultTable implements TableOperations {

    @Override
    public long insert(ContentValues values) {
        return 1;
    }

    @Override
    public int update(ContentValues values, Where where) {
        return 1;
    }

    @Override
    public int delete(Where where) {
        return 1;
    }

    @Override
    public Cursor query(String[] distinct, Where where, QueryBase queryBase, QueryHelper helper,
            Order order, Limit limit) {
        return null;
    }

    /**
     * Each hook receives an operation's result and must return it, so an override can react and
     * then pass the value on.
     */
    public long notifyInserted(long id) {
        return id;
    }

    public int notifyUpdated(int rows) {
        return rows;
    }

    public int notifyDeleted(int rows) {
        return rows;
    }

    public Cursor wrapCursor(Cursor cursor) {
        return cursor;
    }

    public void beginTransaction() {
    }

    public void setTransactionSuccessful() {
    }

    public void endTransaction() {
    }

}
