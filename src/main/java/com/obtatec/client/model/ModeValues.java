/*
 * Holds three mode values as strings rather than ints: "0", "1" and "2".
 */
package com.obtatec.client.model;

public final class ModeValues {
    public static final String ONE = "1";
    public static final String TWO = "2"; 
    
    public static final String NORMAL = "0";
}
