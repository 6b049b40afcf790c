/*
 * Exposes a ProviderAccess as an SqlDatabase. Transaction and close calls go to the
 * ProviderAccess, and each opened table becomes a TableAccessor over it, provided the access
 * object supports the schema. Transactions are therefore queued content provider operations.
 * Dropping tables and checking tables or indexes throw UnsupportedOperationException.
 */
package com.obtatec.database.framework;

public class ResolverDatabase extends TableRegistry{
    private ProviderAccess table;
	public ResolverDatabase(ProviderAccess table) {
		this.table = table;
	}

	@Override
    public void close() {
        table.close();
    }

	@Override
    public void beginTransaction() {
        table.beginTransaction();
    }

	@Override
    public void setTransactionSuccessful() {
        table.setTransactionSuccessful();
    }

	@Override
    public void endTransaction() {
        table.endTransaction();
    }

	@Override
	Table createTable(TableSchema schema) {
        // Throw an exception if the schema isn't supported.
        if (!table.supports(schema)) {
            throw new DatabaseRuntimeException("Config is not support! " + schema);
        }
        return new TableAccessor(table, schema);
	}

	@Override
	public void dropTable(String tableName) {
       throw new UnsupportedOperationException();

	}

	@Override
	public boolean hasIndex(String tableName, String indexName) {
       throw new UnsupportedOperationException();

	}

	@Override
	public boolean hasTable(String tableName) {
       throw new UnsupportedOperationException();

	}

}
