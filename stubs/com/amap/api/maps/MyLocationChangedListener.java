// Part of the AMap stand-in: the listener the map hands to its LocationSource; each fix moves the
// map's "my location".
package com.amap.api.maps;

import android.location.Location;

class MyLocationChangedListener implements LocationSource.OnLocationChangedListener {
    private final AMap map;

    MyLocationChangedListener(AMap map) {
        this.map = map;
    }

    @Override
    public void onLocationChanged(Location location) {
        map.onMyLocation(location);
    }
}
