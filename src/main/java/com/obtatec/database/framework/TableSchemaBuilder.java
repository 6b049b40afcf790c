/*
 * Collects a table name, columns, and optional primary key and index lists; build validates them
 * and produces a TableSchema. Columns are keyed by their own name, and a repeated name throws at
 * once. The name must be non-empty, and every primary key or index entry must name an added column
 * and appear only once; an indexed column must also carry an index name. Checks run for the name,
 * then primary keys, then indexes, so the first rule broken is the one reported. build copies the
 * map and arrays, so later builder changes leave built schemas unchanged.
 */
package com.obtatec.database.framework;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 用于构建表结构的构建类。
 * 
 */
public class TableSchemaBuilder {

    private String mName;
    /**
     * 主键列。
     */
    private String[] primaryKeys;
    private String[] indexes;
    /**
     * 列名到列的映射表。
     */
    private Map<String, Column> columns = new HashMap<String, Column>();

    public void setName(String name) {
        this.mName = name;
    }

    public void addColumn(Column column) {
        String name = column.getName();
        // Uniqueness is by column name: adding two columns both named id throws on the second.
        if (columns.containsKey(name)) {
            throw new DatabaseRuntimeException("The column is exists!");
        }
        columns.put(name, column);
    }

    public void setPrimaryKeys(String... primaryKeys) {
        // Calling this with no arguments stores an empty array, which passes every check; only
        // null skips them.
        this.primaryKeys = primaryKeys;
    }

    public void setIndexes(String... indexes) {
        this.indexes = indexes;
    }

    public TableSchema build() {
        checkName();
        checkPrimaryKeys();
        checkIndexes();
        TableSchema schema = new TableSchema();
        schema.mName = this.mName;
        schema.columns = new HashMap<String, Column>(columns);
        schema.primaryKeys = TableSchema.copyArray(primaryKeys);
        schema.indexes = TableSchema.copyArray(indexes);
        return schema;
    }

    private void checkName() {
        // TextUtils.isEmpty rejects both null and "", and this failure is an
        // IllegalArgumentException rather than the DatabaseRuntimeException used by the other
        // checks.
        if (TextUtils.isEmpty(mName)) {
            throw new IllegalArgumentException("Table name is empty!");
        }
    }

    private void checkPrimaryKeys() {
        if (primaryKeys != null) {
            if (columns == null) {
                throw new DatabaseRuntimeException(
                        "The primary column is not empty but column map is empty!");
            }
            // Existence is checked before duplicates, so {"a", "a"} with no column a reports the
            // column missing rather than duplicated.
            for (String name : primaryKeys) {
                if (!columns.containsKey(name)) {
                    throw new DatabaseRuntimeException("The primary column is not exists!");
                }
            }
            // primaryKeys不允许有重复的
            if (hasDuplicates(primaryKeys)) {
                throw new DatabaseRuntimeException("The primary column has duplicated!");
            }
        }
    }

    private void checkIndexes() {
        if (indexes != null) {
            if (columns == null) {
                throw new DatabaseRuntimeException(
                        "The index column is not empty but column map is empty!");
            }
            for (String name : indexes) {
                Column column = columns.get(name);
                if (column == null) {
                    throw new DatabaseRuntimeException("The index column '" + name
                            + "' is not exists!");
                }
                String indexName = column.getIndexName();
                if (TextUtils.isEmpty(indexName)) {
                    throw new DatabaseRuntimeException("Index name of the column is not exists!");
                }
            }
            // indexes不允许有重复的
            if (hasDuplicates(indexes)) {
                throw new DatabaseRuntimeException("The index column has duplicated!");
            }
        }
    }

    /**
     * Compares the array length with the size of a set of its entries; e.g. {a, b, a} gives 3
     * against 2, so the result is true.
     */
    private boolean hasDuplicates(String[] indexes) {
        boolean result = false;
        Set<String> indexSet = new HashSet<String>();
        for (String name : indexes) {
            indexSet.add(name);
        }
        if (indexes.length != indexSet.size()) {
            result = true;
        }
        return result;
    }
}
