/*
 * Exposes statistics records through a content provider. Each URI names one of four tables,
 * optionally followed by a row id, and is mapped to an event type code that is passed to
 * StatisticsDatabase. Inserts are checked for an app id and package name, then filled with
 * network, base station, GPS and address data before they are stored; a failed insert is logged
 * and returns null. Updates and deletes reject callers whose uid differs from this process's uid.
 * onCreate must run first, because it registers the URIs and opens the storage that every other
 * method uses.
 */
package com.obtatec.zaltavia.statistics.ota;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Process;
import android.text.TextUtils;

import com.obtatec.zaltavia.statistics.ota.db.StatisticsDatabase;
import com.obtatec.zaltavia.statistics.ota.util.LogUtil;
import com.obtatec.zaltavia.statistics.ota.util.Utils;

public class StatisticsProvider extends ContentProvider {
    /**
     * addUris calls this during onCreate, so a subclass override changes the authority the URIs
     * are matched under, as in StatisticsProvider2.
     */
    public String getAuthority() {
	return "com.obtatec.zaltavia.statistics";
    }

    private static final String logTag = StatisticsProvider.class.getName();

    /**
     * -1 is the root code and also the value checkUri treats as no match.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);

    /**
     * Codes come in pairs: each odd code matches a table's collection URI, and the next even code
     * matches the same table with a numeric id, so "activity/42" matches 8.
     */
    private void addUris() {
	uriMatcher.addURI(getAuthority(), "session", 5);
	uriMatcher.addURI(getAuthority(), "session/#", 6);
	uriMatcher.addURI(getAuthority(), "activity", 7);
	uriMatcher.addURI(getAuthority(), "activity/#", 8);
	uriMatcher.addURI(getAuthority(), "app_event", 9);
	uriMatcher.addURI(getAuthority(), "app_event/#", 10);
	uriMatcher.addURI(getAuthority(), "error_report", 11);
	uriMatcher.addURI(getAuthority(), "error_report/#", 12);
    }

    private StatisticsDatabase storage;
    private Context appContext;

    @Override
    public boolean onCreate() {
	LogUtil.debug(logTag, "enter method onCreate");

	addUris();

	// Kept as the application context because getNetworkInfo casts it to ZaltaViaApplication.
	appContext = getContext().getApplicationContext();

	storage = StatisticsDatabase.getInstance(appContext);

	return true;
    }

    @Override
    public String getType(Uri uri) {
	LogUtil.debug(logTag, "enter method getType,uri=" + Utils.describeUri(uri));

	String type;
	switch (uriMatcher.match(uri)) {
	case 5:
	case 7:
	case 9:
	case 11:
	    // Collection URIs share the directory MIME type, single-row URIs share the item type, and
	    // unmatched URIs throw.
	    type = "vnd.android.cursor.dir/vnd.zaltavia.statistics";
	    break;
	case 6:
	case 8:
	case 10:
	case 12:
	    type = "vnd.android.cursor.item/vnd.zaltavia.statistics";
	    break;
	default:
	    throw new IllegalArgumentException("Unknown URI " + uri);
	}
	return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
	// Stays null unless storage returns a positive row id, and any exception below is logged and
	// also ends in null.
	Uri ret = null;
	try {
	    LogUtil.debug(logTag, "enter method insert,appId=" + Utils.describeValues(contentValues) + ",uri=" + Utils.describeUri(uri));

	    // Values are checked for null before app_id and package_name are read from them.
	    checkUri(uri);
	    checkValues(contentValues);

	    checkAppId(contentValues.getAsString("app_id"));
	    // A SecurityException from the ownership check is caught below as well, so the caller sees
	    // only a null result.
	    checkPackageName(contentValues.getAsString("package_name"));

	    // Adds the network and location columns to the caller's ContentValues in place.
	    fillDeviceInfo(contentValues);

	    int eventType = getEventTypeFor(uri);

	    long id = storage.insert(eventType, contentValues);
	    if (id > 0) {
		// For example, row id 17 inserted through the session URI returns that URI with "/17"
		// appended.
		return ContentUris.withAppendedId(uri, id);
	    }
	} catch (Exception e) {
	    LogUtil.error(e);
	}
	return ret;
    }

    private int getEventTypeFor(Uri uri) {
	// 根据Uri返回对应的数据库eventType
	int eventType;

	switch (uriMatcher.match(uri)) {
	case 5:
	case 6:
	    eventType = Constants.EventType.SESSION;
	    break;

	case 7:
	case 8:
	    eventType = Constants.EventType.ACTIVITY;
	    break;

	case 9:
	case 10:
	    eventType = Constants.EventType.APP_EVENT;
	    break;

	case 11:
	case 12:
	    eventType = Constants.EventType.EXCEPTION;
	    break;

	default:
	    throw new IllegalArgumentException("Unknow Uri:" + uri);
	}
	return eventType;
    }

    /**
     * The network snapshot is read outside the try, so a failure there reaches insert's catch. The
     * location fields come from getContext() cast to the application, and any exception while
     * reading them stores empty strings in all three columns.
     */
    private void fillDeviceInfo(ContentValues contentValues) {
	NetworkSnapshot ns = getNetworkInfo();
	contentValues.put("network_type", ns.networkType);
	contentValues.put("wifi_hot_spot_mac", ns.wifiHotSpotMac);

	try {
	    ZaltaViaApplication app = (ZaltaViaApplication) getContext();

	    String baseStationInfo = app.getBaseStationInfo();

	    contentValues.put("base_station_info", baseStationInfo);

	    String gps = app.getGpsInfo();
	    contentValues.put("gps_info", gps);

	    String address = app.getAddress();
	    contentValues.put("address", address);
	} catch (Exception e) {
	    LogUtil.warn(e);
	    contentValues.put("base_station_info", "");
	    contentValues.put("gps_info", "");
	    contentValues.put("address", "");
	}
    }

    private void checkValues(ContentValues contentValues) {
	if (contentValues == null) {
	    throw new IllegalArgumentException("contentValues is empty!");
	}
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

	LogUtil.debug(logTag, "enter method delete,uri=" + Utils.describeUri(uri) + ",selection=" + Utils.describeString(selection) + ",selectionArgs=" + Utils.describeArray(selectionArgs));
	// Runs before URI validation, so a caller from another uid gets a SecurityException even when
	// the URI is unknown.
	checkCallerUid();
	checkUri(uri);

	int eventType = getEventTypeFor(uri);

	// For a single-row URI, the caller's selection is narrowed to that row.
	selection = buildSelection(uri, selection);
	return storage.delete(eventType, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {

	LogUtil.debug(logTag, "enter method update,uri=" + Utils.describeUri(uri) + ",selection=" + Utils.describeString(selection) + ",selectionArgs=" + Utils.describeArray(selectionArgs));

	checkCallerUid();
	checkUri(uri);

	int eventType = getEventTypeFor(uri);

	selection = buildSelection(uri, selection);

	return storage.update(eventType, contentValues, selection, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
	LogUtil.debug(logTag, "enter method query,uri=" + Utils.describeUri(uri) + ",projection=" + Utils.describeArray(projection) + ",selection=" + Utils.describeString(selection)
		+ ",selectionArgs=" + Utils.describeArray(selectionArgs) + ",sortOrder=" + Utils.describeString(sortOrder));

	checkUri(uri);

	int eventType = getEventTypeFor(uri);

	selection = buildSelection(uri, selection);

	return storage.query(eventType, projection, selection, selectionArgs, sortOrder);
    }

    private String buildSelection(Uri uri, String selection) {
	// 当uri中有id号（即eventType是6，8，10，12之一）时，拼接id条件
	if (isIdUri(uri)) {
	    selection = appendIdSelection(uri, selection);
	}
	return selection;
    }

    /**
     * For example, "session/5" with selection "type = ?" gives "_id = 5 AND (type = ?)", and an
     * empty selection gives just "_id = 5". The parentheses keep an OR in the caller's selection
     * from widening the id condition.
     */
    private String appendIdSelection(Uri uri, String selection) {
	String idSelection = "_id = " + ContentUris.parseId(uri);

	if (Utils.isNotEmpty((CharSequence) selection)) {
	    idSelection += " AND (" + selection + ")";
	}
	return idSelection;
    }

    private boolean isIdUri(Uri uri) {
	boolean result;
	// Holds the UriMatcher code (6, 8, 10 or 12 for single-row URIs), not a Constants.EventType
	// value.
	int eventType = uriMatcher.match(uri);

	switch (eventType) {
	case 6:
	case 8:
	case 10:
	case 12:
	    result = true;
	    break;
	default:
	    result = false;
	    break;
	}

	return result;
    }

    private void checkUri(Uri uri) {
	if (uriMatcher.match(uri) == -1) {
	    throw new IllegalArgumentException("Unknow Uri:" + uri);
	}
    }

    private void checkCallerUid() {
	// Outside a binder transaction, getCallingUid returns this process's own uid, so calls made
	// inside the process pass.
	if (Binder.getCallingUid() != Process.myUid()) {
	    throw new SecurityException("No support operation!");
	}
    }

    private void checkPackageName(String packageName) {
	if (TextUtils.isEmpty(packageName)) {
	    throw new IllegalArgumentException("Packagename is empty!");
	}

	// 所有framework包中的包名，统一验证成功
	if (packageName.startsWith("framework")) {
	    return;
	}

	try {
	    // A NameNotFoundException is rethrown below as an IllegalArgumentException.
	    ApplicationInfo ai = getContext().getPackageManager().getApplicationInfo(packageName, 0);

	    // 检查是否对别的包进行统计
	    if (ai.uid != Binder.getCallingUid()) {
		throw new SecurityException("Can't change other app's data!");
	    }
	} catch (PackageManager.NameNotFoundException e) {
	    throw new IllegalArgumentException("Packagename is not exists! ", e);
	}
    }

    private void checkAppId(String appId) {
	if (TextUtils.isEmpty(appId)) {
	    throw new IllegalArgumentException("AppId is empty!");
	}
    }

    /**
     * The cast throws a ClassCastException unless the provider runs in a process whose Application
     * is ZaltaViaApplication.
     */
    public NetworkSnapshot getNetworkInfo() {
	return ((ZaltaViaApplication) appContext).getNetworkSnapshot();
    }
}
