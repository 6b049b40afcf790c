package com.obtatec.database.framework;

import android.content.ContentValues;
import android.database.Cursor;

import com.obtatec.database.framework.query.Limit;
import com.obtatec.database.framework.query.Order;
import com.obtatec.database.framework.query.QueryBase;
import com.obtatec.database.framework.query.QueryHelper;
import com.obtatec.database.framework.query.Where;

/**
 * Row operations for tables and their wrappers. Insert returns a row id, and update and delete
 * return affected-row counts. Wrappers such as MirroredDatabase recycle the Where they are given.
 */
public interface TableOperations {
    /** Insert the provided row into the database. */
    abstract long insert (ContentValues values);

    /** Update rows in the database specified by the Where clause. */
    abstract int update (ContentValues values, Where where);

    /** Delete rows from the database specified by the Where clause. */
    abstract int delete (Where where);

    /** Query the database. */
    abstract Cursor query (String[] projection, Where where, QueryBase groupBy, QueryHelper qh,
            Order order, Limit limit);
}
