package com.obtatec.database.framework;

import android.content.ContentValues;
import android.database.Cursor;

import com.obtatec.database.framework.query.Limit;
import com.obtatec.database.framework.query.Order;
import com.obtatec.database.framework.query.QueryBase;
import com.obtatec.database.framework.query.QueryHelper;
import com.obtatec.database.framework.query.Where;

/**
 * A table that runs every operation through a transaction layer first and passes it on to the
 * primary table only when that layer does not handle it alone.
 */
public final class MirroredDatabase extends Table {
    private Table           primary;
    private DefaultTable    transactionLayer;

    /**
     * The transaction layer is built from the primary table as its cursor source and with the same
     * schema, so both see the same columns.
     */
    public MirroredDatabase (Table primary, TableFactory tables) {
        super (primary.getSchema ());
        this.primary = primary;
        this.transactionLayer = tables.create (primary, primary.getSchema());
    }

    public void beginTransaction() {
        transactionLayer.beginTransaction();
    }

    public void setTransactionSuccessful() {
        transactionLayer.setTransactionSuccessful();
    }

    public void endTransaction() {
        transactionLayer.endTransaction();
    }

    @Override
    public long insert (ContentValues values) {
        long id;
        id = transactionLayer.insert(values);

        // Only insert into the primary if the insertion into the TX layer was successful.
        if (id > 0) {
            id = primary.insert(values);
            id = transactionLayer.notifyInserted(id);
        }
        return id;
    }

    @Override
    public int update (ContentValues values, Where where) {
        int count;

        // A count of zero from the layer skips the primary. Otherwise the primary's count passes
        // through notifyUpdated before it is returned.
        count = transactionLayer.update(values,where);
        // If no updates occurred in the transaction layer, forget about the primary layer.
        if (count != 0) {
            count = primary.update(values, where);
            count = transactionLayer.notifyUpdated(count);
        }
        // The Where is recycled only after both tables have used it, so callers must not reuse it
        // after this call.
        releaseWhere(where);
        return count;
    }

    @Override
    public int delete (Where where) {
        int count;

        count = transactionLayer.delete(where);
        // If no deletions occurred in the transaction layer, forget about the primary layer.
        if (count != 0) {
            count = primary.delete(where);
            count = transactionLayer.notifyDeleted(count);
        }
        releaseWhere(where);
        return count;
    }

    @Override
    public Cursor query (String[] projection, Where where, QueryBase groupBy,
                         QueryHelper qh, Order order, Limit limit) {
        Cursor cursor;
        cursor = transactionLayer.query(projection, where, groupBy, qh, order, limit);
        // A null cursor means the layer cannot answer alone. The primary's cursor is then returned
        // wrapped by the layer.
        if (cursor == null) {
            Cursor primaryCursor;
            primaryCursor = primary.query(projection, where, groupBy, qh, order, limit);
            cursor = transactionLayer.wrapCursor(primaryCursor);
        }
        releaseWhere(where);
        return cursor;
    }

    /**
     * A null Where is allowed and skipped.
     */
    private void releaseWhere (Where where) {
        if (where != null) {
            where.recycle();
        }
    }
}
