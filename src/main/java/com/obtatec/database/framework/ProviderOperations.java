/*
 * Declares the row-level insert, update, delete and query calls for a table, with selections given
 * as SQL text plus argument arrays.
 */
package com.obtatec.database.framework;

import android.content.ContentValues;
import android.database.Cursor;

public interface ProviderOperations {
	long insertRow(Table table, ContentValues values);

	int updateRows(Table table, ContentValues values, String selection,
			String[] selectionArgs);

	int deleteRows(Table table, String selection, String[] selectionArgs);

	Cursor queryRows(Table table, String[] projection, String selection,
			String[] selectionArgs, String groupBy, String having,
			String sortOrder, String limit);
}
