/*
 * Wraps a Table so that insert, update, delete and query each run while holding one lock object.
 * It reuses the wrapped table's schema. The inherited getCursor and query(Where) reach the locked
 * six-argument query through their own calls. The lock covers only the call that produces a
 * Cursor, not later reads from it.
 */
package com.obtatec.database.framework;

import android.content.ContentValues;
import android.database.Cursor;

import com.obtatec.database.framework.query.Limit;
import com.obtatec.database.framework.query.Order;
import com.obtatec.database.framework.query.QueryBase;
import com.obtatec.database.framework.query.QueryHelper;
import com.obtatec.database.framework.query.Where;

public final class SynchronizedTable extends Table {

    private final TableOperations delegate;
    private final Object mLock;

    public SynchronizedTable(Table table) {
        this(table, null);
    }

    public SynchronizedTable(Table table, Object lock) {
        super(table.getSchema());
        this.delegate = table;
        // A caller-supplied lock lets several wrappers exclude one another; a null lock gets a
        // fresh private object, so this wrapper synchronizes only with itself.
        this.mLock = lock != null ? lock : new Object();
    }

    @Override
    public long insert(ContentValues values) {
        synchronized (this.mLock) {
            return this.delegate.insert(values);
        }
    }

    @Override
    public int update(ContentValues values, Where where) {
        synchronized (this.mLock) {
            return this.delegate.update(values, where);
        }
    }

    @Override
    public int delete(Where where) {
        synchronized (this.mLock) {
            return this.delegate.delete(where);
        }
    }

    @Override
    public Cursor query(String[] distinct, Where where, QueryBase queryBase, QueryHelper helper,
            Order order, Limit limit) {
        synchronized (this.mLock) {
            return this.delegate.query(distinct, where, queryBase, helper, order, limit);
        }
    }

}
