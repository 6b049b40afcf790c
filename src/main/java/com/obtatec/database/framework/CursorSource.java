/*
 * Declares a single source of a Cursor, which a TableFactory receives when creating a table.
 */
package com.obtatec.database.framework;

import android.database.Cursor;

public interface CursorSource {

    public abstract Cursor getCursor();
}
