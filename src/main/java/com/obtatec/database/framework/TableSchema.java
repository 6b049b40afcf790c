/*
 * Describes a table: its name, columns keyed by name, primary key names and indexed column names.
 * Same-package code fills in the package-private fields; the getters return new lists and arrays.
 * equals compares the name, the column map through Column.equals, and both arrays element by
 * element; hashCode uses only the name, which equal schemas share. TableRegistry relies on equals
 * when a table name is opened again.
 */
package com.obtatec.database.framework;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class TableSchema {

    String mName;
    Map<String, Column> columns;
    String[] primaryKeys;
    String[] indexes;

    TableSchema() {
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TableSchema)) {
            return false;
        }
        TableSchema schema = (TableSchema) o;
        if (!stringEquals(this.mName, schema.mName)) {
            return false;
        }
        // Map equality ignores column order, so schemas built from the same columns added in any
        // order match.
        if (!this.columns.equals(schema.columns)) {
            return false;
        }
        // Arrays.equals treats two null arrays as equal and is order-sensitive, so keys {a, b} and
        // {b, a} differ.
        if (!Arrays.equals(this.primaryKeys, schema.primaryKeys)) {
            return false;
        }
        if (!Arrays.equals(this.indexes, schema.indexes)) {
            return false;
        }
        return true;
    }

    private boolean stringEquals(String left, String right) {
        return left == null ? right == null : left.equals(right);
    }

    @Override
    public int hashCode() {
        return this.mName.hashCode();
    }

    public String getName() {
        return mName;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public List<String> getColumnNames() {
        // The order follows the HashMap's iteration, not the order in which the columns were
        // added.
        return new ArrayList<String>(columns.keySet());
    }

    public List<Column> getColumns() {
        return new ArrayList<Column>(columns.values());
    }

    public Column getColumn(String name) {
        return columns.get(name);
    }

    public String[] getPrimaryKeys() {
        return copyArray(this.primaryKeys);
    }

    public String[] getIndexes() {
        return copyArray(indexes);
    }

    /**
     * null stays null; otherwise the array is copied so that callers writing into the result leave
     * the schema's array unchanged.
     */
    static String[] copyArray(String[] array) {
        String[] result;
        if (array == null) {
            result = null;
        } else {
            result = new String[array.length];
            System.arraycopy(array, 0, result, 0, array.length);
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(": ");
        builder.append(this.mName);
        return builder.toString();
    }
}
