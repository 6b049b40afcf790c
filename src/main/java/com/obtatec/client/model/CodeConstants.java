/*
 * Two shared int codes, CODE_1 and CODE_2, holding 1 and 2.
 */
package com.obtatec.client.model;

public final class CodeConstants {
	
	public static final int CODE_1 = 1;
	
	public static final int CODE_2 = 2;
}
