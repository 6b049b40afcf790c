/*
 * Pairs a column with its slot position within each MemoryTable row.
 */
package com.obtatec.database.framework;

class ColumnEntry {
    public final Column column;
    public final int columnIndex;

    ColumnEntry(Column column, int columnIndex) {
        this.column = column;
        this.columnIndex = columnIndex;
    }

}
