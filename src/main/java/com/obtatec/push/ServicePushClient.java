/*
 * Forwards each push operation to a service in the calling app by starting an intent whose action
 * names the operation and whose extra carries the app's package name. Tag collections are turned
 * into arrays and sent through the varargs overloads. The registration id is read from a local
 * SQLite database that is opened and closed on each call, and the per-package switch is read from
 * the content provider at CONTENT_URI.
 */
package com.obtatec.push;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.obtatec.cloud.gpe.dao.RegistrationDao;
import com.obtatec.cloud.gpe.registration.Registration;
import com.obtatec.cloud.gpe.utils.LogWriter;
import com.obtatec.database.framework.DatabaseFactory;
import com.obtatec.database.framework.SqlDatabase;
import com.obtatec.database.framework.TableUtils;

import java.util.Collection;

class ServicePushClient extends BasePushProvider {
	public static final int VERSION = 1;

	/**
	 * Database file holding registration records; getRegistrationId opens it with VERSION on every
	 * call.
	 */
	private static final String DB_NAME = "gionee_push.db";
	private Context mContext;

	protected ServicePushClient(Context context) {
		// Keeps only the application context, so the client never holds a reference to an activity
		// or service.
		mContext = context.getApplicationContext();
	}

	@Override
	public void register() {
		LogWriter.traceCaller();
		Intent intent = new Intent("com.obtatec.cloud.sdk.intent.REGISTER");
		// Restricting the intent to this app's own package means only a service declared in the
		// calling app can receive the request.
		intent.setPackage(mContext.getPackageName());
		intent.putExtra(EXTRA_PACKAGE_NAME, mContext.getPackageName());
		mContext.startService(intent);
	}

	@Override
	public void unregister() {
		LogWriter.traceCaller();
		Intent intent = new Intent("com.obtatec.cloud.sdk.intent.UNREGISTER");
		intent.setPackage(mContext.getPackageName());
		intent.putExtra(EXTRA_PACKAGE_NAME, mContext.getPackageName());
		mContext.startService(intent);
	}

	@Override
	public void setTags(String... tags) {
		LogWriter.traceCaller();
		Intent intent = new Intent("com.obtatec.cloud.sdk.intent.SET_TAGS");
		// Tags travel as a String array extra; a varargs call with no arguments still sends an
		// empty array.
		intent.putExtra("tags", tags);
		intent.setPackage(mContext.getPackageName());
		intent.putExtra(EXTRA_PACKAGE_NAME, mContext.getPackageName());
		mContext.startService(intent);
	}

	@Override
	public void setTags(Collection<String> tags) {
		LogWriter.traceCaller();
		setTags(toStringArray(tags));
	}

	@Override
	public void deleteTags(String... tags) {
		LogWriter.traceCaller();
		Intent intent = new Intent("com.obtatec.cloud.sdk.intent.DEL_TAGS");
		intent.putExtra("tags", tags);
		intent.setPackage(mContext.getPackageName());
		intent.putExtra(EXTRA_PACKAGE_NAME, mContext.getPackageName());
		mContext.startService(intent);
	}

	@Override
	public void deleteTags(Collection<String> tags) {
		LogWriter.traceCaller();
		deleteTags(toStringArray(tags));
	}

	@Override
	public void deleteAllTags() {
		LogWriter.traceCaller();
		Intent intent = new Intent("com.obtatec.cloud.sdk.intent.DEL_ALL_TAGS");
		intent.setPackage(mContext.getPackageName());
		intent.putExtra(EXTRA_PACKAGE_NAME, mContext.getPackageName());
		mContext.startService(intent);
	}

	@Override
	public void getAllTags() {
		LogWriter.traceCaller();
		Intent intent = new Intent("com.obtatec.cloud.sdk.intent.GET_ALL_TAGS");
		intent.setPackage(mContext.getPackageName());
		intent.putExtra(EXTRA_PACKAGE_NAME, mContext.getPackageName());
		mContext.startService(intent);
	}

	private String[] toStringArray(Collection<String> tags) {
		// Sizing the array to the collection lets toArray fill it in place; a null collection
		// throws NullPointerException.
		return tags.toArray(new String[tags.size()]);
	}

	@Override
	public String getRegistrationId() {
		LogWriter.traceCaller();
		SqlDatabase database = DatabaseFactory.createNamed(mContext, DB_NAME, VERSION);
		try {
			RegistrationDao dao = new RegistrationDao(database);
			Registration registration = dao.findByPackageName(mContext.getPackageName());
			// No stored record for this package gives null rather than an empty id.
			if (registration == null) {
				return null;
			}
			return registration.getRid();
		} finally {
			// The database is closed on both the return path and the exception path.
			TableUtils.closeQuietly(database);
		}
	}

	@Override
	public boolean isSwitchOn(String packageName) {
		boolean result = false;
		// A null or empty package name skips the query and reports the switch as off.
		if (!TextUtils.isEmpty(packageName)) {
			Cursor cursor = null;
			try {
				cursor = mContext.getContentResolver().query(CONTENT_URI, new String[] { PushColumns.SWITCH_COLUMN }, PushColumns.PACKAGE + "=?", new String[] {
						packageName }, null);
				// A null cursor or no matching row leaves the result false.
				if (cursor != null && cursor.getCount() > 0) {
					int columnIndex = cursor.getColumnIndexOrThrow(PushColumns.SWITCH_COLUMN);
					cursor.moveToFirst();
					// Only the first matching row is read, and any nonzero value counts as on.
					result = cursor.getInt(columnIndex) == 0 ? false : true;
				}
				return result;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return result;
	}

}
