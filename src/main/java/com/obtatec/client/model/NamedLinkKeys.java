/*
 * Defines keys for a named link entry (name, link, type and icon) and stores the
 * ExtendedClientModule passed in.
 */
package com.obtatec.client.model;

public final class NamedLinkKeys {
    public static final String nameKey = "name";
    public static final String linkKey = "link";
    public static final String typeKey = "type";
	public static final String iconKey = "icon";

	final ExtendedClientModule extendedModule;
	
	public NamedLinkKeys(ExtendedClientModule theModule) {
        this.extendedModule = theModule;
        
    }

}
