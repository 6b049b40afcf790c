/*
 * Declares the database calls that the wrappers and resolvers implement: opening tables by schema,
 * checking and dropping tables and indexes, closing, and the begin, success and end transaction
 * sequence.
 */
package com.obtatec.database.framework;

public interface SqlDatabase {
	abstract Table openTable(TableSchema schema);

	abstract void dropTable(String name);

	abstract boolean hasTable(String name);

	abstract boolean hasIndex(String table, String indexName);

	abstract void close();

	abstract void beginTransaction();

	abstract void setTransactionSuccessful();

	abstract void endTransaction();
}
