/*
 * Keeps location state in static fields. startLocating builds the Geocoder and LocationManager,
 * seeds cachedAddress from the last known network fix, and registers the shared LocationCallback
 * for network updates; stopLocating unregisters it. reverseGeocode, used here and by the callback,
 * turns a Location into the locality of the geocoder's match. startLocating has to run first,
 * because reverseGeocode and stopLocating use the fields it sets. A city name is stored separately
 * in private SharedPreferences through saveCity and getCity.
 */
package com.obtatec.client.business.util;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.TextUtils;

import com.obtatec.client.GNApplication;
import com.obtatec.client.business.core.UserInfoManager;

import java.io.IOException;
import java.util.List;

public class LocationHelper {

    private static Geocoder geocoder;
    private static LocationManager locationManager;
    private static String lastPlaceName;

    private static final String PREFS_NAME = "location_helper";
    private static final String KEY_CITY = "city";

    /**
     * Last non-empty locality found, written by startLocating and by LocationCallback, which is
     * why it is package-private.
     */
    static String cachedAddress;

    /**
     * A single listener instance, so stopLocating removes exactly the listener that startLocating
     * registered.
     */
    private static final LocationListener locationListener = new LocationCallback();

    public static void startLocating() {
        try {
            geocoder = new Geocoder(GNApplication.getAppContext());
            locationManager = (LocationManager) GNApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);

            // 设置经位度坐标或地址的精度
            initCriteria();

            // 获取最后一次缓存的经纬度坐标。传入指定的locationProvider，这里为
            // LocationManager.NETWORK_PROVIDER，获取系统存储的最新坐标信息
            String placeName = reverseGeocode(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));

            if (placeName != null && placeName.length() != 0) {
                cachedAddress = placeName;
            }

            // 定位刷新间隔设置，第一个为自动查询的间隔时间，这里为10秒，第二个为移动多少距离进行查询，这里为50米
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 50, locationListener);

        } catch (Exception e) {
            // Any failure, such as a SecurityException when the location permission is missing, is
            // only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    public static void stopLocating() {
        try {
            // If startLocating never ran, locationManager is null and the resulting exception is
            // caught below.
            locationManager.removeUpdates(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initCriteria() {
        try {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(false);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCity(Context context) {
        // Returns an empty string when no city has been saved.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CITY, "");
    }

    public static void saveCity(String city) {
        // Null or empty names are ignored, so a saved city is never overwritten by a blank one;
        // apply() writes in the background.
        if (!TextUtils.isEmpty(city)) {
            GNApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putString(KEY_CITY, city).apply();
        }
    }

    static String reverseGeocode(Location location) {
        double latitude = 0, longitude = 0;

        final StringBuilder sbAddress = new StringBuilder();

        // With a null location both coordinates stay 0 and the lookup still runs.
        if (location != null) {
            latitude = location.getLatitude(); // 获取经位度坐标
            longitude = location.getLongitude();
        } else {
            System.out.println("无法获取地理信息");
        }

        List<Address> addressList = null;
        try {
            // Asks for at most one match. The call blocks for the lookup, and an IOException
            // leaves addressList null, so the result is empty.
            addressList = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addressList != null && addressList.size() > 0) {
            for (int i = 0; i < addressList.size(); i++) {
                Address address = addressList.get(i);

                sbAddress.append(address.getLocality());
            }
        }
        return (sbAddress.length() == 0) ? sbAddress.toString() : sbAddress.substring(0, sbAddress.length() - 1);
    }
}
