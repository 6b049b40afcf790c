/*
 * Seven category ids kept as Strings "1" to "7", so they match string ids through equals rather
 * than by numeric comparison.
 */
package com.obtatec.client.model;

public final class CategoryIds {

    public static final String ID_1 = "1";

    public static final String ID_2 = "2";

    public static final String ID_3 = "3";

    public static final String ID_4 = "4";

    public static final String ID_5 = "5";

    public static final String ID_6 = "6";

    public static final String ID_7 = "7";
}
