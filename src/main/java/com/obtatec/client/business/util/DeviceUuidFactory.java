package com.obtatec.client.business.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Derives one device UUID per process and keeps it in a prefs file, so it stays the same across
 * restarts.
 */
public class DeviceUuidFactory {

	private static final String TAG = "DeviceUuidFactory";
    private static final String PREFS_FILE_NAME = "device_id.xml";
    private static final String PREF_KEY_DEVICE_ID = "device_id";
    private static UUID uuid;

    public DeviceUuidFactory(Context context) {  
        // Locking on the class means only the first constructor computes and stores the shared
        // static value.
        synchronized (DeviceUuidFactory.class) {
            if (uuid == null) {  
                final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME,Context.MODE_PRIVATE);
                final String id = prefs.getString(PREF_KEY_DEVICE_ID, null);  
                if (id != null) {  
                    // Use the ids previously computed and stored in the prefs file  
                    uuid = UUID.fromString(id);
                    LogUtil.logd(TAG, LogUtil.getThreadName() + " uuid = " + uuid);  
                } else {  
                	 String deviceId = Settings.Secure.getString(  
                             context.getContentResolver(), Settings.Secure.ANDROID_ID);
                	 LogUtil.logd(TAG, LogUtil.getThreadName() + " androidId = " + deviceId);
                     // Use the Android ID unless it's broken, in which case fallback on deviceId,  
                     // unless it's not available, then fallback on a random number which we store to a prefs file  
                     try {  
                         // This one fixed Android ID value is skipped in favour of the IMEI.
                         if (deviceId != null && !"9774d56d682e549c".equals(deviceId)) {  
                             // Name-based UUIDs are deterministic: the same ID always yields the
                             // same UUID.
                             uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                         } else {
                             final String deviceIdIm = PhoneInfoUtil.getIMEI(context);
                             // A random UUID is used only when no IMEI is available; the prefs
                             // write below keeps it for later runs.
                             uuid = deviceIdIm != null ? UUID.nameUUIDFromBytes(deviceIdIm.getBytes("utf8")) : UUID.randomUUID();  
                         }  
                     } catch (UnsupportedEncodingException e) {  
                         e.printStackTrace();  
                     } catch(Exception e) {  
                         e.printStackTrace();  
                     }  
                     // Write the value out to the prefs file  
                     prefs.edit().putString(PREF_KEY_DEVICE_ID, uuid.toString()).commit();  
                }  
            }  
        }  
    }  

    public UUID getUuid() {  
        return uuid;  
    }  
}
