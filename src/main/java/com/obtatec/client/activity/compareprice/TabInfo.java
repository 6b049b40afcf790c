/*
 * One tab's fragment class, its arguments and its lazily created fragment; radio buttons compare
 * it by identity.
 */
package com.obtatec.client.activity.compareprice;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
	Fragment fragment;
	final Class<?> mClass;
	final Bundle mArgs;

	TabInfo(Class<?> class1, Bundle bundle) {
		mClass = class1;
		mArgs = bundle;
	}
}
