/*
 * Keeps an in-memory copy of the rows a CursorSource returns and answers simple queries from that
 * copy. The first query it handles itself loads every row into one flat Object array, row after
 * row in schema column order. Later queries get ArrayCursor views over that array, as either a
 * contiguous row range or an explicit list of matching row indexes. Queries using distinct,
 * queryBase, helper or order go to DefaultTable instead. A change notification reporting an effect
 * marks the copy stale, so the next query reloads it.
 */
package com.obtatec.database.framework;

import android.database.Cursor;

import com.obtatec.cloud.gpe.utils.LogWriter;
import com.obtatec.database.framework.query.Limit;
import com.obtatec.database.framework.query.Order;
import com.obtatec.database.framework.query.QueryBase;
import com.obtatec.database.framework.query.QueryHelper;
import com.obtatec.database.framework.query.Where;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryTable extends DefaultTable {

    private static final String TAG = MemoryTable.class.getSimpleName();

    /**
     * 游标源。
     */
    private CursorSource source;
    /**
     * 是否加载了游标数据。
     */
    private boolean loaded = false;
    /**
     * 内存表中的数据，游标内容按行存储为数组。
     */
    private Object[] mData;
    /**
     * 列名。
     */
    private String[] columnNames;
    /**
     * 键为列名，值为列条目信息。用于where匹配。
     */
    private Map<String, ColumnEntry> columnMap;
    /**
     * 数据表的行数。
     */
    private int rowCount;
    /**
     * 数据表的列数。
     */
    private int columnCount;

    /**
     * Fixes the column layout from the schema now; the source is read only later, on the first
     * in-memory query.
     */
    public MemoryTable(CursorSource source, TableSchema schema) {
        this.source = source;
        List<Column> list = schema.getColumns();
        // An empty schema is rejected, since zero-width rows would leave nothing to store or
        // match.
        if (list.isEmpty()) {
            throw new DatabaseRuntimeException("No columns!");
        }
        this.columnCount = list.size();
        this.columnNames = new String[this.columnCount];
        this.columnMap = new HashMap<String, ColumnEntry>(this.columnCount);
        // Position i in columnNames is slot i of every stored row, and columnMap records the same
        // i for where lookups; the order is whatever schema.getColumns returns.
        for (int i = 0; i < this.columnCount; i++) {
            Column column = list.get(i);
            String name = column.getName();
            this.columnNames[i] = name;
            this.columnMap.put(name, new ColumnEntry(column, i));
        }
    }

    /**
     * 如果没有加载就加载，否则什么也不做。
     */
    private void init() {
        if (!this.loaded) {
            load();
        }
    }

    /**
     * Keeps mData so the next load can reuse the array; only the row count and the loaded flag are
     * reset.
     */
    private void clear() {
        this.rowCount = 0;
        this.loaded = false;
    }

    private void load() {
        LogWriter.traceCaller();
        Cursor cursor = null;
        try {
            // The cursor is closed in finally; if reading throws, loaded stays false and the next
            // query tries to load again.
            cursor = this.source.getCursor();
            // 加载游标
            this.rowCount = cursor.getCount();
            int length = this.columnNames.length;
            LogWriter.debug(TAG, "rowCount = " + this.rowCount + ", columnCount = " + length);
            int size = this.rowCount * length;
            // An old array that is big enough is reused; slots past size are nulled so cells from
            // an earlier, larger load don't stay reachable.
            if (this.mData == null || this.mData.length < size) {
                this.mData = new Object[size];
            } else {
                // 清理遗留的脏数据
                for (int i = size; i < this.mData.length; i++) {
                    this.mData[i] = null;
                }
            }
            // Each schema column is located in the cursor by name once, before the row loop; a
            // name absent from the cursor makes getColumnIndexOrThrow throw
            // IllegalArgumentException.
            int[] indexes = new int[length];
            for (int i = 0; i < length; i++) {
                int index = cursor.getColumnIndexOrThrow(this.columnNames[i]);
                indexes[i] = index;
            }
            // i is the array offset of the current row's first cell and grows by length per row;
            // e.g. with 4 columns the third row starts at 8.
            int i = 0;
            // On an empty cursor this leaves it after the last row, so the loop stores nothing.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                for (int j = 0; j < length; j++) {
                    int columnIndex = indexes[j];
                    this.mData[i + j] = readCell(cursor, columnIndex);
                }
                cursor.moveToNext();
                i += length;
            }
        } finally {
            TableUtils.closeCursor(cursor);
        }
        this.loaded = true;
    }

    /**
     * Row-major lookup: with 4 columns, row 2, column 1 is slot 4 * 2 + 1 = 9.
     */
    private Object getValue(int rowIndex, int columnIndex) {
        return this.mData[this.columnCount * rowIndex + columnIndex];
    }

    /**
     * 读取单元格数据。
     * 
     * @param cursor
     *            处于合法的行。
     * @param columnIndex
     *            列索引。
     * @return 返回单元格的值。
     */
    private Object readCell(Cursor cursor, int columnIndex) {
        Object result = null;
        // The boxed type follows the cursor's type for this cell, not the schema attribute:
        // Double, Long, String or byte[], and null for a NULL cell or any other type.
        switch (cursor.getType(columnIndex)) {
        case Cursor.FIELD_TYPE_FLOAT:
            result = cursor.getDouble(columnIndex);
            break;
        case Cursor.FIELD_TYPE_INTEGER:
            result = cursor.getLong(columnIndex);
            break;
        case Cursor.FIELD_TYPE_STRING:
            result = cursor.getString(columnIndex);
            break;
        // byte[]
        case Cursor.FIELD_TYPE_BLOB:
            result = cursor.getBlob(columnIndex);
            break;
        case Cursor.FIELD_TYPE_NULL:
        default:
            break;
        }
        return result;
    }

    @Override
    public Cursor query(String[] distinct, Where where, QueryBase queryBase, QueryHelper helper,
            Order order, Limit limit) {
        Cursor cursor;
        // Only queries without distinct, queryBase, helper and order are answered from memory; any
        // of those sends the whole call, where and limit included, to DefaultTable.query.
        if (!isUnfiltered(distinct, queryBase, helper, order)) {
            cursor = super.query(distinct, where, queryBase, helper, order, limit);
        } else {
            init();
            // With a where clause, the limit is applied while scanning for matches; without one, a
            // limit just selects a contiguous slice of rows.
            if (where != null) {
                cursor = createFilteredCursor(where, limit);
            } else if (limit == null) {
                cursor = createFullCursor();
            } else {
                cursor = createPagedCursor(limit);
            }
        }
        return cursor;
    }

    private ArrayCursor createFullCursor() {
        return new ArrayCursor(this.mData, this.columnNames, 0, this.rowCount);
    }

    private Cursor createPagedCursor(Limit limit) {
        int offset = limit.getOffset();
        int count = limit.getCount();
        // 修正offset偏移量
        if (offset < 0) {
            offset = 0;
        } else if (offset >= this.rowCount) {
            offset = this.rowCount;
        }
        // 修正count：只可能是修正count的值，offset一定是合法的值。
        if (count < 0 || offset + count > this.rowCount) {
            count = this.rowCount - offset;
        }
        return new ArrayCursor(this.mData, this.columnNames, offset, count);
    }

    private Cursor createFilteredCursor(Where where, Limit limit) {
        int offset, count;
        // A negative offset starts at the first match, and a negative count means no cap, using
        // rowCount because no more rows than that can match.
        if (limit != null) {
            offset = limit.getOffset();
            if (offset < 0) {
                offset = 0;
            }
            count = limit.getCount();
            if (count < 0) {
                count = this.rowCount;
            }
        } else {
            offset = 0;
            count = this.rowCount;
        }
        // The end bound is exclusive: offset 2, count 3 keeps the third to fifth matching rows,
        // whose indexes need not be adjacent.
        List<Integer> list = matchingRows(where, offset, offset + count);
        int[] indexes = toIntArray(list);
        return new ArrayCursor(this.mData, this.columnNames, indexes);
    }

    private int[] toIntArray(List<Integer> list) {
        int size = list.size();
        int[] result = new int[size];
        for (int i = 0; i < size; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * 计算满足where条件的行索引。
     * 
     * @param where
     *            查询语句。
     * @param reqOffset
     *            起始偏移量。该值包括本身。
     * @param endOffset
     *            结束偏移量。该值不包括本身。
     * @return 返回一个列表，值为行索引。
     */
    private List<Integer> matchingRows(Where where, int reqOffset, int endOffset) {
        // offset counts matches, not table rows. Trace with reqOffset 1, endOffset 3: the first
        // match is skipped, the second and third are kept, and the fourth raises offset to 4,
        // which exceeds 3 and ends the scan early.
        List<Integer> list = new ArrayList<Integer>();
        int offset = 0;
        for (int i = 0; i < this.rowCount; i++) {
            if (matches(where, i)) {
                if (offset++ < reqOffset) {
                    continue;
                }
                if (offset > endOffset) {
                    break;
                }
                list.add(i);
            }
        }
        return list;
    }

    private boolean isUnfiltered(String[] distinct, QueryBase queryBase, QueryHelper helper,
            Order order) {
        return distinct == null && queryBase == null && helper == null && order == null;
    }

    @Override
    public long notifyInserted(long id) {
        // An id of zero or more marks the cache stale; a negative id leaves it alone, and the id
        // is returned unchanged either way.
        if (id >= 0) {
            clear();
        }
        return super.notifyInserted(id);
    }

    @Override
    public int notifyUpdated(int rows) {
        // Any nonzero row count drops the cache; zero means nothing changed. Deletes follow the
        // same rule.
        if (rows != 0) {
            clear();
        }
        return super.notifyUpdated(rows);
    }

    @Override
    public int notifyDeleted(int rows) {
        if (rows != 0) {
            clear();
        }
        return super.notifyDeleted(rows);
    }

    private boolean matches(Where where, int rowIndex) {
        boolean result;
        // Group clauses recurse through matchesGroup, so nested AND/OR trees of any depth are
        // evaluated against one row.
        if (where.getType() == Where.Type.GROUP) {
            result = matchesGroup(where, rowIndex);
        } else {
            result = matchesSingle(where, rowIndex);
        }
        return result;
    }

    private boolean matchesGroup(Where where, int rowIndex) {
        boolean result = false;
        Where[] wheres = where.getWheres();
        Where.GroupType type = where.getGroupType();
        switch (type) {
        // AND returns false at the first failing child, and yields true when there are no
        // children; OR stops at the first passing child, and yields false when there are none.
        case AND:
            for (Where single : wheres) {
                if (!matches(single, rowIndex)) {
                    return result;
                }
            }
            result = true;
            break;
        case OR:
            for (Where single : wheres) {
                if (matches(single, rowIndex)) {
                    result = true;
                    break;
                }
            }
            break;
        default:
            throw new DatabaseRuntimeException("Unsupported type: " + type);
        }
        return result;
    }

    private boolean matchesSingle(Where where, int rowIndex) {
        Where.SingleType type = where.getSingleType();
        // 找出mData的值以及相关属性
        ColumnEntry entry = columnMap.get(where.getKey());
        // A key that is not a schema column throws instead of simply not matching.
        if (entry == null) {
            throw new DatabaseRuntimeException("Error column: " + where.getKey());
        }
        // 找出value
        Object guard = getValue(rowIndex, entry.columnIndex);
        String value = where.getValue();
        boolean result;
        // A null cell never matches, whatever the comparison type.
        if (guard == null) {
            result = false;
        } else {
            // The comparison is chosen by the schema attribute, not by the stored object's type:
            // INTEGER and FLOAT parse the where value as a number, and other attributes compare
            // text.
            Column.Attribute attribute = entry.column.getAttribute();
            if (attribute == Column.Attribute.INTEGER) {
                result = compareLong(type, guard, value);
            } else if (attribute == Column.Attribute.FLOAT) {
                result = compareDouble(type, guard, value);
            } else {
                // Only support EQUALS
                result = type == Where.SingleType.EQUALS ? value.equals(guard.toString()) : false;
            }
        }
        return result;
    }

    private boolean compareDouble(Where.SingleType type, Object guard, String value) {
        boolean result;
        // The where value is parsed on every call, and text that is not a number throws
        // NumberFormatException. Each range test is negated, so a NaN cell fails all of them and
        // never equals.
        double expected = Double.parseDouble(value);
        double input = ((Number) guard).doubleValue();
        switch (type) {
        case EQUALS:
            if (input != expected) {
                result = false;
            } else {
                result = true;
            }
            break;
        case EQUALS_OR_GREATER_THAN:
            if (!(input >= expected)) {
                result = false;
            } else {
                result = true;
            }
            break;
        case EQUALS_OR_LESSER_THAN:
            if (!(input <= expected)) {
                result = false;
            } else {
                result = true;
            }
            break;
        case GREATER_THAN:
            if (!(input > expected)) {
                result = false;
            } else {
                result = true;
            }
            break;
        case LESSER_THAN:
            if (!(input < expected)) {
                result = false;
            } else {
                result = true;
            }
            break;
        default:
            throw new DatabaseRuntimeException("Unsupported type: " + type);
        }
        return result;
    }

    private boolean compareLong(Where.SingleType type, Object guard, String value) {
        boolean result;
        // Long.parseLong rejects decimals, so "2.5" throws NumberFormatException; a Double cell is
        // cut down by longValue, so 2.9 compares as 2.
        long expected = Long.parseLong(value);
        long input = ((Number) guard).longValue();
        switch (type) {
        case EQUALS:
            if (input != expected) {
                result = false;
            } else {
                result = true;
            }
            break;
        case EQUALS_OR_GREATER_THAN:
            if (input < expected) {
                result = false;
            } else {
                result = true;
            }
            break;
        case EQUALS_OR_LESSER_THAN:
            if (input > expected) {
                result = false;
            } else {
                result = true;
            }
            break;
        case GREATER_THAN:
            if (input <= expected) {
                result = false;
            } else {
                result = true;
            }
            break;
        case LESSER_THAN:
            if (input >= expected) {
                result = false;
            } else {
                result = true;
            }
            break;
        default:
            throw new DatabaseRuntimeException("Unsupported type: " + type);
        }
        return result;
    }
}
