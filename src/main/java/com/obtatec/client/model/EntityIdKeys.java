/*
 * Holds a single "id" key and the ClientModule passed to the constructor.
 */
package com.obtatec.client.model;

public final class EntityIdKeys {
    public static final String ID = "id";
    final ClientModule clientModule;

    public EntityIdKeys(ClientModule theModule) {
        this.clientModule = theModule;
    }
}
