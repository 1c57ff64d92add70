// Part of the AMap stand-in: delivers a camera change to the map's listener on the main looper.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

class CameraChangeTask implements Runnable {
    private final AMap map;
    private final CameraPosition position;

    CameraChangeTask(AMap map, CameraPosition position) {
        this.map = map;
        this.position = position;
    }

    @Override
    public void run() {
        map.notifyCameraChange(position);
    }
}
