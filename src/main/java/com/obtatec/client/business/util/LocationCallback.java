/*
 * Receives network location updates registered by LocationHelper and turns each one into a city
 * name through LocationHelper.reverseGeocode. lastAddress always takes the newest result, even an
 * empty one. The shared cachedAddress is replaced only by non-empty names, so it keeps the last
 * good one.
 */
package com.obtatec.client.business.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationCallback implements LocationListener {

    String lastAddress;

    @Override
    public void onLocationChanged(Location location) {
        final String tmpAddress = LocationHelper.reverseGeocode(location);
        lastAddress = tmpAddress;
        if (tmpAddress != null && tmpAddress.length() != 0) {
            LocationHelper.cachedAddress = tmpAddress;
        }

    }

    @Override
    public void onProviderDisabled(String provider) {
        final String tmpAddress = LocationHelper.reverseGeocode(null);
        lastAddress = tmpAddress;
        if (tmpAddress != null && tmpAddress.length() != 0) {
            LocationHelper.cachedAddress = tmpAddress;
        }

    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
