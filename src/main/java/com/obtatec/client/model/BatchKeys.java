/*
 * Adds a "batch" key on top of BatchBaseModel. The constructor hands the ClientModule to the
 * superclass first, as Java requires, and then stores its own reference.
 */
package com.obtatec.client.model;

public final class BatchKeys extends BatchBaseModel {
    public static final String batchKey = "batch";

    final ClientModule clientModule;

    public BatchKeys(ClientModule theModule) {
        super(theModule);
        this.clientModule = theModule;
        
    }
}
