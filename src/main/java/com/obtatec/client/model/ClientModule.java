/*
 * Wraps a ClientModel as RequestParams: it passes the model to the superclass constructor and
 * keeps its own reference in provider. Most key classes in this package take a ClientModule in
 * their constructors.
 */
package com.obtatec.client.model;

import com.obtatec.framework.model.request.RequestParams;

public final class ClientModule extends RequestParams {
    final ClientModel provider;

    public ClientModule(ClientModel clientModel) {
        super(clientModel);
        this.provider = clientModel;
    }
}
