// Stand-in for AMap's Projection: Web-Mercator projection of the map's current camera onto the
// MapView (256-px tiles, world width 256 * 2^zoom px, camera target at the centre of the view).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {

    static final double TILE_SIZE = 256;
    private static final double MAX_LATITUDE = 85.05112878;

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    /**
     * Screen pixel of the point, relative to the MapView's top-left corner; null for a null point.
     * Reads the camera at the time of the call, so it is safe to use from other threads.
     */
    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        CameraPosition camera = map.camera;
        double scale = TILE_SIZE * Math.pow(2, camera.zoom);
        double dx = (lngToX(latLng.longitude) - lngToX(camera.target.longitude)) * scale;
        double dy = (latToY(latLng.latitude) - latToY(camera.target.latitude)) * scale;
        return new Point((int) Math.round(map.viewWidth() / 2.0 + dx),
                (int) Math.round(map.viewHeight() / 2.0 + dy));
    }

    /** The point under a screen pixel; used for map clicks. */
    LatLng fromScreen(float x, float y) {
        CameraPosition camera = map.camera;
        double scale = TILE_SIZE * Math.pow(2, camera.zoom);
        double worldX = lngToX(camera.target.longitude) + (x - map.viewWidth() / 2.0) / scale;
        double worldY = latToY(camera.target.latitude) + (y - map.viewHeight() / 2.0) / scale;
        return new LatLng(yToLat(worldY), xToLng(worldX));
    }

    /** Longitude to the world x coordinate in [0, 1). */
    static double lngToX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude to the world y coordinate, 0 at the north edge of the map and 1 at the south. */
    static double latToY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double xToLng(double x) {
        return x * 360.0 - 180.0;
    }

    static double yToLat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
