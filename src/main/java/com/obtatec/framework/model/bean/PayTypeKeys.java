/*
 * Declares the two string keys "type" and "pay" as shared constants.
 */
package com.obtatec.framework.model.bean;

/**
 * key-value
 */
public class PayTypeKeys {

	public static final String TYPE = "type";
	public static final String PAY = "pay";
}
