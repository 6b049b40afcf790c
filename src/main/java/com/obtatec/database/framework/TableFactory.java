package com.obtatec.database.framework;

/**
 * Builds a table that reads its rows from source and follows schema.
 */
public interface TableFactory {

    /**
     * 创建数据表。
     * 
     * @param source
     *            游标源。
     * @param schema
     *            元数据。
     * @return 返回数据表。
     */
    DefaultTable create(CursorSource source, TableSchema schema);
}
