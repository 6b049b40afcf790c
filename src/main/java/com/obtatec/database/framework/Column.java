/*
 * Holds the definition of one table column: name, storage attribute, and the primary, default
 * value, auto-increment, index name and unique settings. The fields and the constructor are
 * package-private, so only code in this package fills them in, and other code reads them through
 * the getters. Equality compares every field, while hashing uses only the name. TableSchema
 * compares column maps with these equals rules, so they decide whether two schemas match.
 */
package com.obtatec.database.framework;

public final class Column {

    public enum Attribute {
        /**
         * 整型变量。映射到java就是long
         */
        INTEGER,
        /**
         * 浮点型变量。
         */
        FLOAT,
        /**
         * 字符串变量。
         */
        STRING,
        /**
         * 二进制对象。
         */
        BLOB;
    }

    /**
     * 列名。
     */
    String name;
    /**
     * 列的类型。
     */
    Attribute attribute;
    /**
     * 是否是主键。
     */
    boolean primary;
    /**
     * 默认值。
     */
    String defaultValue;
    /**
     * 是否自增。
     */
    boolean autoIncrement;
    /**
     * 索引名。
     */
    String indexName;
    /**
     * 是否是唯一字段。
     */
    boolean unique;

    Column() {
    }

    /**
     * Two columns are equal only if all seven fields match; strings go through the null-tolerant
     * helper below, and everything else is compared with !=.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Column)) {
            return false;
        }
        Column column = (Column) o;
        if (!equals(this.name, column.name)) {
            return false;
        }
        if (this.attribute != column.attribute) {
            return false;
        }
        if (this.primary != column.primary) {
            return false;
        }
        if (this.autoIncrement != column.autoIncrement) {
            return false;
        }
        if (this.unique != column.unique) {
            return false;
        }
        if (!equals(this.indexName, column.indexName)) {
            return false;
        }
        if (!equals(this.defaultValue, column.defaultValue)) {
            return false;
        }
        return true;
    }

    /**
     * null equals only null, so (null, "x") and ("x", null) both give false, while (null, null)
     * gives true.
     */
    private boolean equals(String left, String right) {
        return left == null ? right == null : left.equals(right);
    }

    @Override
    public int hashCode() {
        // Uses the name alone, which agrees with equals because equal columns always share a name;
        // a column whose name is null throws NullPointerException here.
        return this.name.hashCode();
    }

    public String getName() {
        return name;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public boolean isPrimary() {
        return primary;
    }

    /**
     * A column flagged primary (ColumnBuilder.setPrimaryKey) is written "not null" with its
     * default; the table's key itself comes from TableSchema.getPrimaryKeys.
     */
    public boolean isNotNull() {
        return primary;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    public String getIndexName() {
        return indexName;
    }

    public boolean isUnique() {
        return unique;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order after "Column: ", separated by commas; null
        // strings print as null, e.g. Column: id, INTEGER, true, null, true, null, false.
        StringBuilder builder = new StringBuilder();
        builder.append("Column: ");
        builder.append(name);
        builder.append(", ");
        builder.append(attribute);
        builder.append(", ");
        builder.append(primary);
        builder.append(", ");
        builder.append(defaultValue);
        builder.append(", ");
        builder.append(autoIncrement);
        builder.append(", ");
        builder.append(indexName);
        builder.append(", ");
        builder.append(unique);
        return builder.toString();
    }

}
