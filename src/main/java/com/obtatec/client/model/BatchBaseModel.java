package com.obtatec.client.model;

/**
 * Base of the key classes of batch requests: keeps the ClientModule they belong to.
 */
public class BatchBaseModel {
    final ClientModule module;

    public BatchBaseModel(ClientModule module) {
        this.module = module;
    }
}
