// Part of the AMapLocationClient stand-in: receives LocationManager fixes for the client.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Forwards each LocationManager fix to its client; the empty bodies ignore provider status, enable
 * and disable events.
 */
class DeviceLocationListener implements LocationListener {
    private final AMapLocationClient client;

    DeviceLocationListener(AMapLocationClient client) {
        this.client = client;
    }

    @Override
    public void onLocationChanged(Location location) {
        client.onDeviceLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
