/*
 * Wraps a ClientModel as ResponseParams in the same way ClientModule does for RequestParams: the
 * model goes to the superclass constructor and is also kept in provider.
 */
package com.obtatec.client.model;

import com.obtatec.framework.model.request.ResponseParams;

public final class ExtendedClientModule extends ResponseParams {
	final ClientModel provider;

	public ExtendedClientModule(ClientModel clientModel) {
		super(clientModel);
		this.provider = clientModel;
	}
}
