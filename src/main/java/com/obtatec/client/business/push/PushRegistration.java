/*
 * Starts push registration and keeps its state in one private SharedPreferences file. register()
 * reads the stored registration id: with none it asks the push service package to register this
 * app, otherwise it hands the id to PushRidSender unless PushHelper.getRidStatus() returns true.
 * Static helpers read and write the id, a sent flag and arbitrary keys in the same file, each
 * writing synchronously with commit().
 */
package com.obtatec.client.business.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obtatec.client.GNApplication;

public class PushRegistration {
	private static final String PUSH_SERVICE_PACKAGE = "com.obtatec.cloud.gpe"; 
	
	private static final String ACTION_REGISTER = "com.obtatec.cloud.intent.REGISTER"; 
	private static final String EXTRA_PACKAGE_NAME = "packagename"; 
	
	private static final String FILE_NAME = "org.gionee.gou.client";
	
	private Context mContext;
	
	public PushRegistration(Context context) {
		this.mContext = context;
	}
	
	public void register() {
		String rid = getRegistrationId();
		// isEmpty covers both a key never written (null) and an empty stored id, and either case
		// requests a fresh registration.
		if (TextUtils.isEmpty(rid)) {
			sendRegisterIntent();
		} else {
			if (!PushHelper.getRidStatus()) {
				new PushRidSender(this.mContext).saveRid(rid);
			}
		}
	}
	
	private void sendRegisterIntent() {
		// The extra carries this app's package name so the service can tell which app asked to
		// register.
		Intent intent = new Intent().setAction(ACTION_REGISTER).putExtra(EXTRA_PACKAGE_NAME, 
				this.mContext.getPackageName()); 
		
		// Targeting only the push service package keeps other apps that handle the same action
		// from receiving the intent.
		intent.setPackage(PUSH_SERVICE_PACKAGE);
		
		this.mContext.startService(intent);
	}
	
	/**
	 * Uses the application context instead of an instance field so static callers can read it;
	 * returns null when no id was saved.
	 */
	public static String getRegistrationId() {
		Context context = GNApplication.getAppContext();
		
		SharedPreferences preferences = context.getSharedPreferences(PushRegistration.FILE_NAME, Context.MODE_PRIVATE);
		
		return preferences.getString("registration_id", null);
	}
	
	public static void saveRegistrationId(String id) {
		Context context = GNApplication.getAppContext();
		
		SharedPreferences preferences = context.getSharedPreferences(PushRegistration.FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("registration_id", id);
		// commit() writes synchronously, so the id is stored before this method returns.
		editor.commit();
	}
	
	/**
	 * These accessors share FILE_NAME with registration_id and send_rid_status, so a caller's key
	 * must not reuse those names.
	 */
	public static void putString(Context context, String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(PushRegistration.FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static String getString(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(PushRegistration.FILE_NAME, Context.MODE_PRIVATE);
		
		return preferences.getString(key, null);
	}
	
	/**
	 * A missing key reads as false.
	 */
	public static boolean getBoolean(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(PushRegistration.FILE_NAME, Context.MODE_PRIVATE);
		
		return preferences.getBoolean(key, false);
	}
	
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences preferences = context.getSharedPreferences(PushRegistration.FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	private static final String KEY_SEND_RID_STATUS = "send_rid_status";
	
	public static void setRidSent(boolean status) {
		Context context = GNApplication.getAppContext();
		
		SharedPreferences preferences = context.getSharedPreferences(PushRegistration.FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(KEY_SEND_RID_STATUS, status);
		editor.commit();
	}
	
	public static boolean isRidSent() {
		Context context = GNApplication.getAppContext();
		
		SharedPreferences preferences = context.getSharedPreferences(PushRegistration.FILE_NAME, Context.MODE_PRIVATE);
		
		return preferences.getBoolean(KEY_SEND_RID_STATUS, false);
	}
}
