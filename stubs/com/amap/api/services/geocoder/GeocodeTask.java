// Part of the GeocodeSearch stand-in: runs one geocode on the main looper.
package com.amap.api.services.geocoder;

class GeocodeTask implements Runnable {
    private final GeocodeSearch search;
    private final GeocodeQuery query;

    GeocodeTask(GeocodeSearch search, GeocodeQuery query) {
        this.search = search;
        this.query = query;
    }

    @Override
    public void run() {
        search.geocodeAndReport(query);
    }
}
