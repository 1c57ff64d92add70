// Part of the AMapLocationClient stand-in: hands one fix to the client's listener on the main
// looper.
package com.amap.api.location;

class LocationDeliveryTask implements Runnable {
    private final AMapLocationClient client;
    private final AMapLocation location;

    LocationDeliveryTask(AMapLocationClient client, AMapLocation location) {
        this.client = client;
        this.location = location;
    }

    @Override
    public void run() {
        client.deliver(location);
    }
}
