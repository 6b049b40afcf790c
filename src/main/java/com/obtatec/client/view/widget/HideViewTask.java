/*
 * Hides the fragment's loading view, reached through the GnWebGoBackTask that scheduled it.
 */
package com.obtatec.client.view.widget;

import android.view.View;

class HideViewTask implements Runnable {

	final GnWebGoBackTask parent;

	HideViewTask(final GnWebGoBackTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.fragment.mLoadingView.setVisibility(View.GONE);
	}

}
