// Stand-in for AMap's CameraUpdate: a camera move, turned into a camera position by the map.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final LatLng target;
    /** NaN keeps the current zoom. */
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this update, for a view of width x height pixels. Bounds are fitted with
     * Web-Mercator math: centred on the middle of the box, at the largest zoom that shows the whole
     * box inside the view less the padding on each side.
     */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds == null) {
            float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
            return CameraPosition.fromLatLngZoom(target, clampZoom(newZoom));
        }
        double west = Projection.lngToX(bounds.southwest.longitude);
        double east = Projection.lngToX(bounds.northeast.longitude);
        double north = Projection.latToY(bounds.northeast.latitude);
        double south = Projection.latToY(bounds.southwest.latitude);
        LatLng centre = new LatLng(Projection.yToLat((north + south) / 2), Projection.xToLng((west + east) / 2));
        double availableWidth = Math.max(1, width - 2 * padding);
        double availableHeight = Math.max(1, height - 2 * padding);
        double fitZoom = MAX_ZOOM;
        if (east > west) {
            fitZoom = Math.min(fitZoom, log2(availableWidth / (Projection.TILE_SIZE * (east - west))));
        }
        if (south > north) {
            fitZoom = Math.min(fitZoom, log2(availableHeight / (Projection.TILE_SIZE * (south - north))));
        }
        return CameraPosition.fromLatLngZoom(centre, clampZoom((float) fitZoom));
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
