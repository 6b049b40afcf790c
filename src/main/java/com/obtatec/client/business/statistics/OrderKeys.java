/*
 * Holds String constants in the n, o and p series; most values are the lowercase constant name
 * without _KEY.
 */
package com.obtatec.client.business.statistics;

public final class OrderKeys {

    /**
     * SIGN and ORDER take o12 and o15, the two numbers the O*_KEY constants skip, so each o value
     * in this class is used once.
     */
    public static final String SIGN="o12";
    
    public static final String ORDER="o15";
    
	/**
	 * The n series has n1, n3, n4 and n5, with no n2 constant.
	 */
	public static final String N1_KEY="n1";

	public static final String N5_KEY="n5";
	
	public static final String N3_KEY="n3";
	
	public static final String N4_KEY="n4";
   
    public static final String O1_KEY="o1";
    
    public static final String O2_KEY="o2";
    
    public static final String O3_KEY="o3";
	public static final String O4_KEY="o4";
	public static final String O5_KEY="o5";
	public static final String O6_KEY="o6";
	
	public static final String O7_KEY="o7";
	
	public static final String O8_KEY="o8";
	public static final String O9_KEY="o9";
	public static final String O10_KEY="o10";
	public static final String O11_KEY="o11";	
	public static final String O14_KEY="o14";
	
	public static final String P1_KEY="p1";
	
	public static final String O13_KEY="o13";
	
	public static final String O16_KEY="o16";
}
