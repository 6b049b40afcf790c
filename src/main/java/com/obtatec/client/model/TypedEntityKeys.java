/*
 * Holds the "id" and "type" keys for an entity that is identified together with its type.
 */
package com.obtatec.client.model;

public final class TypedEntityKeys {
    public static final String ID = "id";
    public static final String TYPE = "type";

    final ClientModule clientModule;

    public TypedEntityKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }
}
