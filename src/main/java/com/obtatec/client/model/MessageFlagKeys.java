/*
 * Holds the "has" and "msg" keys and keeps the ExtendedClientModule passed to the constructor.
 */
package com.obtatec.client.model;

public final class MessageFlagKeys {
	public static final String hasKey = "has";
    public static final String msgKey = "msg";
    final ExtendedClientModule extendedModule;
    
    public MessageFlagKeys(ExtendedClientModule theModule) {
        this.extendedModule = theModule;
        
    }
}
