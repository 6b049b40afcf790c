/*
 * Holds the "reduce" and "msg" keys; msgKey equals MessageFlagKeys.msgKey, so both name the same
 * field.
 */
package com.obtatec.client.model;

public final class MessageReduceKeys {
	public static final String reduceKey = "reduce";
    public static final String msgKey = "msg";
    final ExtendedClientModule extendedModule;
    
    public MessageReduceKeys(ExtendedClientModule theModule) {
        this.extendedModule = theModule;
        
    }
}
