/*
 * Holds the same "id" and "type" strings as TypedEntityKeys, so values written under either class
 * line up.
 */
package com.obtatec.client.model;

public final class TypedEntityRefKeys {
    public static final String ID = "id";
    public static final String TYPE = "type";

    final ClientModule clientModule;

    public TypedEntityRefKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }
}
