package com.obtatec.database.framework;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Map;

/**
 * Factory methods for databases and for the wrappers around databases and tables.
 * <p>
 * Here is a typical configuration for managing data in a SQLite database:
 * <pre>
 *      MyOpenHelper openHelper = ...;
 *      
 *      SqlDatabase database = DatabaseFactory.createFromHelper (this, openHelper);
 *      database = DatabaseFactory.layerTransactions(database);
 * </pre>
 */
public class DatabaseFactory {

    /**
     * Returns a database backed by a {@link android.database.sqlite.SQLiteOpenHelper}.
     */
    public static final SqlDatabase createFromHelper (Context constructor, SQLiteOpenHelper helper){
        // Tables are SQLite tables reached through the given helper.
        return new SQLiteDatabaseManager(constructor, helper);
    }


    /** Returns a database opened by its name and version. */
    public static final SqlDatabase createNamed (Context constructor, String dbName, int dbVersion){
        return new SQLiteDatabaseManager(constructor, dbName, dbVersion);
    }

    /**
     * Returns a database backed by {@link android.content.ContentProvider}s in which every table
     * uses the provided URI.
	 */
    public static final SqlDatabase createFromUri (Context constructor,Uri uri) {
       // Every table, whatever its schema, maps to this one URI. Transactions use its authority.
       return new ResolverDatabase(new SingleUriResolver(constructor, uri));
    }

    /**
     * Returns a database backed by {@link android.content.ContentProvider}s with one URI per
     * table.
     *
     * @param mapper a {@code Map}, where the keys are the names returned by
     *            {@link TableSchema#getName()} for the tables' schemas and the values are the
     *            URIs of those tables.
     */
    public static final SqlDatabase createFromUriMap (Context constructor, Map<String, Uri> mapper) {
        // Opening a table whose schema name is not a key throws. Committing a transaction needs
        // every URI to share one authority; otherwise getAuthority throws
        // UnsupportedOperationException.
        return new ResolverDatabase(new UriMapResolver(constructor, mapper));
    }

    /**
     * Returns a wrapped database that adds a transaction layer to the provided one.
     */
    public static final SqlDatabase layerTransactions(SqlDatabase database) {
        // The layer's tables come from DefaultTransactionFactory.DEFAULT, which builds a new
        // MemoryTable for each one.
        return new TransactionalRegistry(database, DefaultTransactionFactory.DEFAULT);
    }

    /**
     * Returns a synchronized wrapper of the table.
     */
    public static final TableOperations lockTable(Table table) {
        return new SynchronizedTable(table);
    }

    /**
     * Returns a database whose tables are wrapped in synchronized tables.
     */
    public static final SqlDatabase synchronize(SqlDatabase database) {
        // Uses the constructor without a shared lock, so each table is wrapped with a null lock
        // argument.
        return new SynchronizedDatabase(database);
    }

    /**
     * Returns a table whose operations go through a transaction layer before reaching the
     * provided table.
     */
    public static final TableOperations mirror(Table table) {
        // Uses the same transaction factory as layerTransactions, but wraps a single table instead
        // of a database.
        return new MirroredDatabase(table, DefaultTransactionFactory.DEFAULT);
    }
}
