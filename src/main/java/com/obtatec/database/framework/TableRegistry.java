/*
 * Keeps one Table per schema name, building missing ones through the subclass's createTable.
 * Reopening a name returns the cached table if the schemas are equal, and otherwise throws. Every
 * map access is synchronized on the map, and getTables returns a copied list.
 */
package com.obtatec.database.framework;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class TableRegistry implements SqlDatabase {

    private final Map<String, Table> tableMap = new HashMap<String, Table>();

    @Override
    public final Table openTable(TableSchema schema) {
        synchronized (tableMap) {
            String name = schema.getName();
            Table table = tableMap.get(name);
            if (table != null) {
                if (!schema.equals(table.getSchema())) {
                    throw new DatabaseRuntimeException("The table name is multiplicity!");
                }
            } else {
                // Creation runs under the map lock, so concurrent opens of one name get the same
                // table.
                table = createTable(schema);
                tableMap.put(name, table);
            }
            return table;
        }
    }

    List<Table> getTables() {
        synchronized (tableMap) {
            Collection<Table> values = this.tableMap.values();
            return new ArrayList<Table>(values);
        }
    }

    abstract Table createTable(TableSchema schema);

}
