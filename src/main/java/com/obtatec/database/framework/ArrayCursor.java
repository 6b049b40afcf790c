/*
 * Presents a flat Object array as a read-only Android cursor, treating it as rows laid end to end
 * with one slot per column. Each constructor fixes which rows are visible: one takes an explicit
 * list of row indexes, the other a contiguous window given by offset and count. Every typed getter
 * goes through the private get, which checks the column and the position kept by AbstractCursor,
 * then maps that position to an array slot. The getters then convert the value, reading null as
 * zero for numbers.
 */
package com.obtatec.database.framework;

import android.database.AbstractCursor;
import android.database.CursorIndexOutOfBoundsException;

/** An AbstractCursor backed by an Array of Objects. */
public class ArrayCursor extends AbstractCursor {
    /**
     * Values are stored row by row: the value for row r and column c sits at r * columnCount + c.
     */
    private final Object[] mData;
    private final String[] columnNames;
    private final int              columnCount;

    /**
     * Gives the array row index for each cursor position in the first form; it is null in the
     * offset/count form, where a position maps to mOffset + position.
     */
    private final int[] rowIds;

    private final int mOffset;
    private final int           count;

    /**
     * getCount is the number of row ids, so rows may be listed in any order or more than once.
     */
    public ArrayCursor (Object[] d, String[] cols, int[] rowIds) {
        if (d == null) {
            throw new IllegalArgumentException("Data is null!");
        }
        if (cols == null || cols.length == 0) {
            throw new IllegalArgumentException("Column is empty!");
        }
        if (rowIds == null) {
            throw new IllegalArgumentException("Row ids is null!");
        }
        mData = d;
        columnNames = cols;
        columnCount = cols.length;
        this.rowIds = rowIds;

        this.mOffset = 0;
        this.count = rowIds.length;
    }

    public ArrayCursor (Object[] d, String[] cols, int offset, int count) {
        if (d == null) {
            throw new IllegalArgumentException("Data is null!");
        }
        if (cols == null || cols.length == 0) {
            throw new IllegalArgumentException("Column is empty!");
        }
        if (offset < 0) {
            throw new IllegalArgumentException("Offset is error! offset = " + offset);
        }
        // Integer division gives the number of whole rows. For example, 10 values with 3 columns
        // hold 3 rows, so offset 1 with count 2 passes and offset 2 with count 2 is rejected; a
        // trailing partial row is never reachable.
        if (d.length / cols.length < offset + count) {
            throw new IllegalArgumentException("Count is error! offset = " + offset
                                               + ", count = " + count + ", data.length = " + d.length
                                               + ", columnNames.length = " + cols.length);
        }
        mData = d;
        columnNames = cols;
        columnCount = cols.length;
        this.rowIds = null;

        this.mOffset = offset;
        this.count = count;
    }

    private Object get (int column) {

        // The column is out of range.
        if (column < 0 || column >= columnCount) {
            throw new CursorIndexOutOfBoundsException("Requested column: " + column
                                                      + ", # of columns: " + columnCount);
        }

        // Position is off the beginning of the cursor.
        if (mPos < 0) {
            throw new CursorIndexOutOfBoundsException("Before first row.");

        // Position is past the end of the cursor.
        } else if (mPos >= count) {
            throw new CursorIndexOutOfBoundsException("After last row.");
        }

        // Example: with 3 columns, offset 2 and position 1, the row is 3, so column 1 reads
        // mData[10].
        int row = rowIds == null ? mPos + mOffset : rowIds[mPos];
        return mData[(row * columnCount) + column];
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String[] getColumnNames() {
        // Returns a copy, so callers cannot change the names this cursor reports.
        String[] colNames = new String[columnNames.length];
        System.arraycopy(columnNames, 0, colNames, 0, columnNames.length);
        return colNames;
    }

    @Override
    public String getString(int column) {
        Object value = get(column);
        return value == null ? null : value.toString();
    }

    @Override
    public short getShort(int column) {
        Object val = get(column);
        // A Number is narrowed with shortValue; any other value is parsed from its text, so a
        // non-numeric string throws NumberFormatException. The other numeric getters follow the
        // same pattern.
        return val == null ? 0 : val instanceof Number ?
                ((Number)val).shortValue() : Short.parseShort(val.toString());
    }

    @Override
    public int getInt(int column) {
        Object val = get(column);
        return val == null ? 0 : val instanceof Number ?
                ((Number)val).intValue() : Integer.parseInt(val.toString());
    }

    @Override
    public long getLong(int column) {
        Object val = get(column);
        return val == null ? 0 : val instanceof Number ?
                ((Number)val).longValue() : Long.parseLong(val.toString());
    }

    @Override
    public float getFloat(int column) {
        Object val = get(column);
        return val == null ? 0 : val instanceof Number ?
                ((Number)val).floatValue() : Float.parseFloat(val.toString());
    }

    @Override
    public double getDouble(int column) {
        Object val = get(column);
        return val == null ? 0 : val instanceof Number ?
                ((Number)val).doubleValue() : Double.parseDouble(val.toString());
    }

    @Override
    public byte[] getBlob(int column) {
        return (byte[])get(column);
    }

    @Override
    public int getType(int column) {
        Object data = get(column);
         // The type is chosen by the value's runtime class: null, then byte[], then Float or
         // Double, then Long or Integer. Any other value reports FIELD_TYPE_STRING.
         return data == null ? android.database.Cursor.FIELD_TYPE_NULL :
                data instanceof byte[] ? android.database.Cursor.FIELD_TYPE_BLOB :
                (data instanceof Float || data instanceof Double) ?
                        android.database.Cursor.FIELD_TYPE_FLOAT :
                (data instanceof Long || data instanceof Integer) ?
                        android.database.Cursor.FIELD_TYPE_INTEGER : android.database.Cursor.FIELD_TYPE_STRING;
    }

    @Override
    public boolean isNull(int column) {
        return get(column) == null;
    }
}
