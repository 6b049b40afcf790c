/*
 * Runs inserts, updates, deletes and queries on one table by turning Where, Order and Limit
 * objects into SQL fragments for the shared ProviderOperations. bindWhere first walks a Where tree
 * into a clause with ? placeholders and a matching argument list, and stores both on the Where
 * itself. The operation then reads them back, and the Where is recycled last.
 */
package com.obtatec.database.framework;

import android.content.ContentValues;
import android.database.Cursor;

import com.obtatec.cloud.gpe.utils.LogWriter;
import com.obtatec.database.framework.query.Limit;
import com.obtatec.database.framework.query.Order;
import com.obtatec.database.framework.query.QueryBase;
import com.obtatec.database.framework.query.QueryHelper;
import com.obtatec.database.framework.query.Where;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TableAccessor extends Table {

	private static final String TAG = TableAccessor.class.getSimpleName();

    private ProviderOperations operations;

    public TableAccessor(ProviderOperations operations, TableSchema schema) {
        super(schema);

        if (schema == null) {
            throw new DatabaseRuntimeException("TableConfig is null!");
        }
        this.operations = operations;
    }

    @Override
    public long insert(ContentValues contentValues) {
        return operations.insertRow(this, contentValues);
    }

    @Override
    public int update(ContentValues contentValues, Where where) {
        // Binding must come first because getWhereSql and getWhereArgs only read what bindWhere
        // stored; a null Where passes a null clause and null args, which updates every row.
        bindWhere(where);
        int rowsAffected = operations.updateRows(this, contentValues, getWhereSql(where),
            getWhereArgs(where));
        releaseWhere(where);
        return rowsAffected;
    }

    @Override
    public int delete(Where where) {
        bindWhere(where);
        int rowsAffected = operations.deleteRows(this, getWhereSql(where), getWhereArgs(where));
        releaseWhere(where);
        return rowsAffected;
    }

    @Override
    public Cursor query(String[] columns, Where where, QueryBase groupBy, QueryHelper having,
            Order orderBy, Limit limit) {
        bindWhere(where);
        // The returned Cursor stays open after the Where is recycled, and the caller must close
        // it.
        Cursor cursor = operations.queryRows(this, columns, getWhereSql(where),
            getWhereArgs(where), buildGroupBy(groupBy), buildHaving(having), buildOrderBy(orderBy),
            buildLimit(limit));
        releaseWhere(where);
        return cursor;
    }

    private void releaseWhere(Where where) {
        // Runs only after the operation, so the bound clause and args have been read before
        // recycle().
        if (where != null) {
            where.recycle();
        }
    }

    private void bindWhere(Where where) {
        if (where != null) {
            // For AND(x = 1, OR(y > 2, z <= 3)) this yields "(x=? and (y>? or z<=?))" with args
            // ["1", "2", "3"]; values go only into the argument list, never into the SQL text.
            StringBuilder builder = new StringBuilder();
            List<String> args = new ArrayList<String>();
            appendWhereClause(where, builder, args);
            String sql = builder.toString();
            String[] array = args.toArray(new String[args.size()]);
            // The clause is then stored in the Where's groupBy slot and the args in its columns
            // slot, which getWhereSql and getWhereArgs read back.
            LogWriter.debug(TAG, "Where sql: " + sql + ", " + Arrays.toString(array));
            where.setGroupBy(sql);
            where.setColumns(array);
        }
    }

    private void appendWhereClause(Where where, StringBuilder builder, List<String> args) {
        // Recurses through group nodes down to single conditions, using one builder and one
        // argument list so placeholder order matches argument order.
        switch (where.getType()) {
            case SINGLE:
                appendSingleCondition(where, builder, args);
                break;
            case GROUP:
                appendGroupCondition(where, builder, args);
                break;
            default:
                throw new DatabaseRuntimeException("Unknow type: " + where.getType());
        }
    }

    private void appendSingleCondition(Where where, StringBuilder builder, List<String> args) {
        // The key is written without quoting, so it must be a valid column name.
        builder.append(where.getKey());
        switch (where.getSingleType()) {
            case EQUALS:
                builder.append("=");
                break;
            case GREATER_THAN:
                builder.append(">");
                break;
            case LESSER_THAN:
                builder.append("<");
                break;
            case EQUALS_OR_GREATER_THAN:
                builder.append(">=");
                break;
            case EQUALS_OR_LESSER_THAN:
                builder.append("<=");
                break;
            default:
                throw new IllegalArgumentException("Unsupported type: " + where.getSingleType());
        }
        builder.append("?");
        args.add(where.getValue());
    }

    private void appendGroupCondition(Where where, StringBuilder builder, List<String> args) {
        Where[] wheres = where.getWheres();
        String operator;
        switch (where.getGroupType()) {
            case AND:
                operator = " and ";
                break;
            case OR:
                operator = " or ";
                break;
            default:
                throw new IllegalArgumentException(
                    "Unsupported type: " + where.getGroupType());
        }
        // Each group is wrapped in parentheses so nested and/or mixes keep their precedence.
        // wheres[0] is read unchecked, so a group needs at least one child.
        builder.append('(');
        appendWhereClause(wheres[0], builder, args);
        for (int i = 1, length = wheres.length; i < length; i++) {
            builder.append(operator);
            appendWhereClause(wheres[i], builder, args);
        }
        builder.append(')');
    }

    private String getWhereSql(Where where) {
        return where == null ? null : where.getGroupBy();
    }

    private String[] getWhereArgs(Where where) {
        return where == null ? null : where.getColumns();
    }

    private String buildGroupBy(QueryBase queryBase) {
        return null;
    }

    private String buildHaving(QueryHelper queryHelper) {
        return null;
    }

    private String buildOrderBy(Order order) {
        String sql = null;
        if (order != null) {
            final String[] fields = order.getFields();
            if (fields != null && fields.length != 0) {
                // Fields are joined by commas and one direction keyword is appended at the end, so
                // fields {a, b} descending give "a,b DESC". A null or empty field list leaves
                // order by unset.
                StringBuilder builder = new StringBuilder();
                builder.append(fields[0]);
                for (int i = 1, length = fields.length; i < length; ++i) {
                    builder.append(",").append(fields[i]);
                }
                if (order.isDescending()) {
                    builder.append(" DESC");
                } else {
                    builder.append(" ASC");
                }
                sql = builder.toString();
                LogWriter.debug(TAG, "Order sql: " + sql);
            }
        }
        return sql;
    }

    private String buildLimit(Limit limit) {
        String sql;
        if (limit == null) {
            sql = null;
        } else {
            final int offset = limit.getOffset();
            final int count = limit.getCount();
            // A negative offset gives just the count, such as "5". Otherwise SQLite's
            // "offset,count" form is used, so offset 10 and count 5 give "10,5", which skips 10
            // rows and returns 5.
            if (offset < 0) {
                sql = String.valueOf(count);
            } else {
                sql = offset + "," + count;
            }
            LogWriter.debug(TAG, "Limit sql: " + sql);
        }
        return sql;
    }
}
