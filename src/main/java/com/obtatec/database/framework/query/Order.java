package com.obtatec.database.framework.query;

import java.util.Arrays;

/**
 * The ORDER BY clause to be applied onto data fetching SQL statement.
 * 
 */
public class Order {

    private final boolean descending;
    private final String[] fields;

    /**
     * Creates an ascending order by fields.
     * 
     * @param fields The sort fields in precedence
     */
    public Order(String... fields) {
        this(false, fields);
    }

    /**
     * Creates an order by fields.
     * 
     * @param descending Ascending if {@code false}, descending if {@code true}
     * @param fields The sort fields in precedence
     */
    public Order(boolean descending, String... fields) {
        this.descending = descending;
        // Copied so that later changes to the caller's array do not reorder this Order. A null
        // array stays null.
        this.fields = copyArray(fields);
    }

    /**
     * Gets the order direction.
     */
    public boolean isDescending() {
        return descending;
    }

    /**
     * Gets the sort fields in precedence.
     */
    public String[] getFields() {
        // Returns a fresh copy on each call, so callers cannot alter the stored fields.
        return copyArray(fields);
    }

    /**
     * Shallow copy: null in gives null out, and the strings are shared.
     */
    private static String[] copyArray(String[] args) {
        if (args == null) {
            return null;
        }
        String[] retv = new String[args.length];
        System.arraycopy(args, 0, retv, 0, args.length);
        return retv;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "Order: " + descending + ", " + Arrays.toString(fields);
    }
}
