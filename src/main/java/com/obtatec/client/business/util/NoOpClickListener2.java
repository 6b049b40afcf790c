/*
 * Dialog click listener that does nothing on any click, for buttons that need a listener but no
 * action.
 */
package com.obtatec.client.business.util;

import android.content.DialogInterface;

final class NoOpClickListener2 implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
