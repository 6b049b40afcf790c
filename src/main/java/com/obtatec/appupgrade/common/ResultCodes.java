/*
 * Integer result codes: SUCCESS is 10000, and every value from 10001 to 10034 has a constant named
 * after its own number. All are compile-time constants, so callers inline them, and changing a
 * value means recompiling any class that uses it.
 */
package com.obtatec.appupgrade.common;

public class ResultCodes {
    public static final int CODE_10015 = 10015;
    public static final int CODE_10020 = 10020;
    public static final int CODE_10021 = 10021;
    public static final int CODE_10022 = 10022;
    public static final int CODE_10023 = 10023;
    public static final int CODE_10024 = 10024;
    public static final int CODE_10025 = 10025;
    public static final int CODE_10026 = 10026;
    public static final int CODE_10027 = 10027;
    public static final int CODE_10028 = 10028;
    /**
     * Constants are not declared in numeric order, so 10003 appears here between 10028 and 10029.
     * Check the whole list before adding a code, to avoid reusing a value.
     */
    public static final int CODE_10003 = 10003;
    public static final int CODE_10029 = 10029;
    public static final int CODE_10030 = 10030;
    public static final int CODE_10031 = 10031;
    public static final int CODE_10032 = 10032;
    public static final int CODE_10033 = 10033;
    public static final int CODE_10034 = 10034;
    public static final int CODE_10016 = 10016;
    public static final int CODE_10017 = 10017;
    /**
     * The only code given a descriptive name; it sits just below the numbered range.
     */
    public static final int SUCCESS = 10000;
    public static final int CODE_10001 = 10001;
    public static final int CODE_10002 = 10002;
    public static final int CODE_10004 = 10004;
    public static final int CODE_10005 = 10005;
    public static final int CODE_10006 = 10006;
    public static final int CODE_10007 = 10007;
    public static final int CODE_10008 = 10008;
    public static final int CODE_10009 = 10009;
    public static final int CODE_10010 = 10010;
    public static final int CODE_10011 = 10011;
    public static final int CODE_10012 = 10012;
    public static final int CODE_10013 = 10013;
    public static final int CODE_10014 = 10014;
    public static final int CODE_10018 = 10018;
    public static final int CODE_10019 = 10019;
}
