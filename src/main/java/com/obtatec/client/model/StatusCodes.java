/*
 * Int status codes 0 to 5; the value 2 is named STATUS_OPEN, and STATUS_5 is declared before
 * STATUS_4.
 */
package com.obtatec.client.model;

/**
 * 
 * 静态返回值
 */
public final class StatusCodes {
    public static final int STATUS_0 = 0;
    
    public static final int STATUS_1 = 1;
    
    public static final int STATUS_OPEN = 2;
    
    public static final int STATUS_3 = 3;
    
    public static final int STATUS_5 = 5;
    
    public static final int STATUS_4 = 4;
     
}
