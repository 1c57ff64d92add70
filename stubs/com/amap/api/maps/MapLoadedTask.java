// Part of the AMap stand-in: tells the map's listener that the map has loaded (posted after the
// MapView's first layout).
package com.amap.api.maps;

class MapLoadedTask implements Runnable {
    private final AMap map;

    MapLoadedTask(AMap map) {
        this.map = map;
    }

    @Override
    public void run() {
        map.notifyMapLoaded();
    }
}
