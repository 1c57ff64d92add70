// Stand-in for AMap's AMapLocationClient: a device location client fed by Android's
// LocationManager (GPS and network providers) on the main looper. Each fix gets the city, address
// and POI name of the nearest place in the stand-in's places file.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class AMapLocationClient {

    /** AMap's error code for a missing location permission. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** AMap's error code when no source (GPS, network) can give a fix. */
    private static final int ERROR_NO_PROVIDER = 13;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DeviceLocationListener deviceListener = new DeviceLocationListener(this);
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Asks every enabled provider for updates at the option's interval and hands over the newest
     * last known fix first. Without the location permission or any enabled provider, a fix with an
     * error code is reported instead. All deliveries come later, on the main looper.
     */
    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            handler.post(new LocationDeliveryTask(this, failure(ERROR_NO_PERMISSION)));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean requested = false;
        Location last = null;
        for (String provider : PROVIDERS) {
            if (manager == null || !manager.getAllProviders().contains(provider) || !manager.isProviderEnabled(provider)) {
                continue;
            }
            manager.requestLocationUpdates(provider, option.interval, 0f, deviceListener, Looper.getMainLooper());
            requested = true;
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        if (!requested) {
            handler.post(new LocationDeliveryTask(this, failure(ERROR_NO_PROVIDER)));
        } else if (last != null) {
            handler.post(new LocationDeliveryTask(this, toAMapLocation(last)));
        }
    }

    public void stopLocation() {
        if (!started) {
            return;
        }
        started = false;
        handler.removeCallbacksAndMessages(null);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(deviceListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** A fix from the LocationManager (already on the main looper). */
    void onDeviceLocation(Location location) {
        deliver(toAMapLocation(location));
    }

    void deliver(AMapLocation location) {
        if (started && listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private static AMapLocation toAMapLocation(Location location) {
        AMapLocation fix = new AMapLocation(location.getProvider());
        fix.set(location);
        Places.Place place = Places.nearest(location.getLatitude(), location.getLongitude());
        if (place != null) {
            fix.city = place.city;
            fix.address = place.city + place.address;
            fix.poiName = place.title;
        }
        return fix;
    }

    private static AMapLocation failure(int errorCode) {
        AMapLocation fix = new AMapLocation("lbs");
        fix.errorCode = errorCode;
        return fix;
    }
}
