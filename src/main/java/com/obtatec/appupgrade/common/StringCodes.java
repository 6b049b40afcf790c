/*
 * String forms of 0, 1 and 2. String.valueOf makes them runtime constants, not inlined ones.
 */
package com.obtatec.appupgrade.common;

class StringCodes {

    public static final String CODE_0 = String.valueOf(0);
    public static final String CODE_1 = String.valueOf(1);
    public static final String CODE_2 = String.valueOf(2);
}
