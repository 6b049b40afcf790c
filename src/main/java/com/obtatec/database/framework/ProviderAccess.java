/*
 * Carries out table operations through Android's ContentResolver; subclasses decide which URI
 * serves each table and which authority a batch goes to. Outside a transaction, insert, update and
 * delete are sent straight to the resolver and return its result. Between beginTransaction and
 * endTransaction they are instead queued as ContentProviderOperations and return 0.
 * setTransactionSuccessful sends the queue together through applyBatch, and endTransaction then
 * drops the queue and leaves the transaction. Queries always go straight to the resolver.
 */
package com.obtatec.database.framework;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.obtatec.cloud.gpe.utils.LogWriter;

import java.util.ArrayList;

abstract class ProviderAccess implements ProviderOperations{
	private static final String TAG = ProviderAccess.class.getSimpleName();
	/**
	 * Keeps the application context rather than the context passed in.
	 */
	private Context mContext;

	/** True if a transaction is taking place. */
	private boolean inTransaction = false;
	/**
	 * Holds the operations queued during a transaction in call order; applyBatch runs them in that
	 * order.
	 */
	private ArrayList<ContentProviderOperation> pendingOperations = new ArrayList<ContentProviderOperation>();

	public ProviderAccess(Context c) {
		mContext = c.getApplicationContext();
	}

	abstract Uri uriFor(Table table);

	/**
	 * The base accepts any schema; ResolverDatabase.createTable checks this before creating a
	 * table accessor.
	 */
	boolean supports(TableSchema schema) {
		return true;
	}

	abstract String getAuthority();

	@Override
	public final long insertRow(Table table, ContentValues values) {
		// Stays 0 for a queued insert, because a row id exists only after applyBatch.
		long id = 0;
		if (inTransaction) {
			ContentProviderOperation.Builder operationBuilder = ContentProviderOperation.newInsert(uriFor(table));
			for (String column : values.keySet()) {
				operationBuilder.withValue(column, values.get(column));
			}
			ContentProviderOperation operation = operationBuilder.build();
			pendingOperations.add(operation);
		} else {
			ContentResolver resolver = mContext.getContentResolver();
			Uri uri = resolver.insert(uriFor(table), values);
			// The id is the last path segment of the returned URI, so a URI ending in /42 gives
			// 42; a null URI gives -1.
			id = (uri == null) ? -1 : ContentUris.parseId(uri);
		}
		return id;
	}

	@Override
	public final int updateRows(Table table, ContentValues values,
			String selection, String[] selectionArgs) {
		int count = 0;
		if (inTransaction) {
			ContentProviderOperation.Builder operationBuilder = ContentProviderOperation
					.newUpdate(uriFor(table));
			operationBuilder.withSelection(selection, selectionArgs);
			for (String column : values.keySet()) {
				operationBuilder.withValue(column, values.get(column));
			}
			ContentProviderOperation operation = operationBuilder.build();
			pendingOperations.add(operation);
		} else {
			ContentResolver resolver = mContext.getContentResolver();
			count = resolver.update(uriFor(table), values, selection, selectionArgs);
		}
		return count;
	}

	@Override
	public final int deleteRows(Table table, String selection,
			String[] selectionArgs) {
		int count = 0;
		if (inTransaction) {
			ContentProviderOperation.Builder operationBuilder = ContentProviderOperation.newDelete(uriFor(table));
			operationBuilder.withSelection(selection, selectionArgs);
			ContentProviderOperation operation = operationBuilder.build();
			pendingOperations.add(operation);
		} else {
			ContentResolver resolver = mContext.getContentResolver();
			count = resolver.delete(uriFor(table), selection, selectionArgs);
		}
		return count;
	}

	@Override
	public final Cursor queryRows(Table table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String sortOrder, String limit) {
		final ContentResolver resolver = mContext.getContentResolver();
		return resolver.query(uriFor(table), columns, selection,
				selectionArgs, sortOrder);
	}

	final void beginTransaction() {
		if (inTransaction) {
			throw new DatabaseRuntimeException(
					"Database is in transation!");
		}
		inTransaction = true;
	}

	final void setTransactionSuccessful() {
		if (!inTransaction) {
			throw new DatabaseRuntimeException(
					"Database is not in transation!");
		}
		try {
			ContentResolver resolver = mContext.getContentResolver();
			// Sends every queued operation in one batch to the authority from getAuthority. The
			// queue is cleared only by endTransaction.
			ContentProviderResult[] results = resolver.applyBatch(getAuthority(), pendingOperations);
			for (final ContentProviderResult result : results) {
				// Update and delete results carry no uri.
				LogWriter.info(TAG, String.valueOf(result.uri));
			}
		} catch (RemoteException e) {
			// Both checked failures of applyBatch are rethrown as DatabaseRuntimeException.
			throw new DatabaseRuntimeException(e);
		} catch (OperationApplicationException e) {
			throw new DatabaseRuntimeException(e);
		}
	}

	final void endTransaction() {
		if (!inTransaction) {
			throw new DatabaseRuntimeException(
					"Database is not in transation!");
		}
		// If setTransactionSuccessful was not called, the queued operations are dropped here
		// without being applied.
		pendingOperations.clear();
		inTransaction = false;
	}

	final void close() {
		pendingOperations = null;
	}

}
