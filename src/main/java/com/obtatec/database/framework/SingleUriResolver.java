/*
 * Sends every table to the same URI and takes the batch authority from that URI, so all tables
 * share one provider.
 */
package com.obtatec.database.framework;

import android.content.Context;
import android.net.Uri;

class SingleUriResolver extends ProviderAccess{
   private Uri mUri;
	public SingleUriResolver(Context constructor,Uri uri) {
		super(constructor);
		this.mUri = uri;
	}

	@Override
	Uri uriFor(Table table) {
		return mUri;
	}

	@Override
	String getAuthority() {
		return mUri.getAuthority();
	}
}
