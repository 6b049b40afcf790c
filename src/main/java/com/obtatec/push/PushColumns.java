/*
 * Column names for selecting and reading rows from the push switch content provider.
 */
package com.obtatec.push;

public class PushColumns {
	public static final String PACKAGE = "package";
	public static final String SWITCH_COLUMN = "switch";
}
