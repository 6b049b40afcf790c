/*
 * A shared factory whose create always returns a MemoryTable built on the given cursor source and
 * schema.
 */
package com.obtatec.database.framework;

class DefaultTransactionFactory implements TableFactory{
	 static final DefaultTransactionFactory DEFAULT = new DefaultTransactionFactory();
	 private DefaultTransactionFactory () {
			// Singleton.
	 }

	 @Override
	 public DefaultTable create (CursorSource source, TableSchema schema) {
		return new MemoryTable(source, schema);
	 }
}
