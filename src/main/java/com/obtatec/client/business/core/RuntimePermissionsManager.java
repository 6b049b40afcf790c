/*
 * Asks an activity at runtime for those of seven fixed permissions it does not hold yet. Below API
 * 23 requestPermissions does nothing, since dangerous permissions are granted at install there.
 * Otherwise getMissingPermissions collects the ungranted ones and requestPermissionsInternal
 * passes them to ReflectUtils.getMethod under the name requestPermissions. The other private
 * helpers check a single permission or a grant-results array.
 */
package com.obtatec.client.business.core;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.obtatec.client.business.util.ReflectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to check and get runtime permissions
 *
 */
public class RuntimePermissionsManager {
    private static final String TAG = "GSP_" + RuntimePermissionsManager.class.getSimpleName();

    private static final List<String> REQUIRED_PERMISSIONS;
    /**
     * API 23 is Android M, the first level with runtime permissions; every SDK check in this class
     * compares against it.
     */
    private static final int RUNTIME_PERMISSION_SDK = 23;
    
    
    
    
    static {
        REQUIRED_PERMISSIONS = new ArrayList<String>();

        REQUIRED_PERMISSIONS.add(Manifest.permission.READ_PHONE_STATE);
        REQUIRED_PERMISSIONS.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        REQUIRED_PERMISSIONS.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        REQUIRED_PERMISSIONS.add(Manifest.permission.READ_CONTACTS);
        REQUIRED_PERMISSIONS.add(Manifest.permission.SEND_SMS);
        REQUIRED_PERMISSIONS.add(Manifest.permission.RECEIVE_SMS);
        REQUIRED_PERMISSIONS.add(Manifest.permission.READ_SMS);
    }

    private static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= RUNTIME_PERMISSION_SDK;
    }

    @TargetApi(RUNTIME_PERMISSION_SDK)
    private static boolean hasUngrantedPermission(Activity ac) {
        for (String permission : REQUIRED_PERMISSIONS) {
            // Stops at the first permission that is not granted; getMissingPermissions walks the
            // same list but collects all of them.
            if (ac.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Request permissions which are not granted yet.
     * @param ac
     * @param requestCode
     */
	public static void requestPermissions(Activity ac, int requestCode) {
		if (isRuntimePermissionSupported()) {
			List<String> permissions = getMissingPermissions(ac);
			// An empty list means every permission is granted, so no request is made.
			if (!permissions.isEmpty()) {
				requestPermissionsInternal(ac, permissions, requestCode);
			}
		}
	}

    @TargetApi(RUNTIME_PERMISSION_SDK)
    private static List<String> getMissingPermissions(Activity ac) {
        List<String> permissions = new ArrayList<String>();
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ac.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
        }
        return permissions;
    }

    @TargetApi(RUNTIME_PERMISSION_SDK)
    private static void requestPermissionsInternal(Activity ac, List<String> permissions, int requestCode) {
        String[] permissionArray = permissions.toArray(new String[permissions.size()]);
        // Parameter types and values follow the signature requestPermissions(String[], int); any
        // exception from the reflective call is printed and swallowed.
        Class<?>[] cls = {String[].class, int.class};
        Object[] params = {permissionArray, requestCode};
        try {
            ReflectUtils.getMethod("android.app.Activity", ac, "requestPermissions", cls, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean hasDeniedPermissions(String[] permissions, int[] grantResults) {
        boolean hasDenied = false;
        // grantResults and permissions are read at the same index, so permissions must be at least
        // as long; results {GRANTED, DENIED, DENIED} log only the second entry and return true.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "hasDeniedPermissions permission:" + permissions[i] + ", grantResult:" + grantResults[i]);
                hasDenied = true;
                break;
            }
        }
        return hasDenied;
    }

    private static boolean hasPermission(Context context, String permission) {
        // Below API 23 this returns true without checking.
        return Build.VERSION.SDK_INT < RUNTIME_PERMISSION_SDK
                || context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
