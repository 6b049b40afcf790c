/*
 * Holds a Parent reference and the string flag values "1" and "0".
 */
package com.obtatec.appupgrade.common;

public class Settings {

    /**
     * Package-private and final, and set once by the constructor.
     */
    final Parent parent;
    public static final String FLAG_TRUE = "1";
    public static final String FLAG_FALSE = "0";

    public Settings(Parent parent) {
        this.parent = parent;
    }
}
