/*
 * AlertDialog subclass whose constructors hand context and theme straight to AlertDialog; the
 * three-argument form passes only those two, and onCreate adds nothing.
 */
package com.obtatec.client.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class BaseAlertDialog extends AlertDialog {
	public BaseAlertDialog(Context context) {
		super(context);
	}

	public BaseAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	public BaseAlertDialog(Context context, int theme, boolean floodLight) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
