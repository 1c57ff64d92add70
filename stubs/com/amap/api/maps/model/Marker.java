// Stand-in for AMap's Marker: a marker on the map, holding the options it was added with (copied,
// so reusing the options later does not move it) and its object, info-window and removed state.
package com.amap.api.maps.model;

import java.util.ArrayList;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private final ArrayList<BitmapDescriptor> icons;
    private final float anchorU;
    private final float anchorV;
    private Object object;
    private boolean infoWindowShown;
    private boolean onTop;
    private boolean removed;

    /** Built by AMap.addMarker. */
    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icons = new ArrayList<>(options.icons);
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void setToTop() {
        onTop = true;
    }

    /** Takes the marker off its map; the map drops removed markers. */
    public void remove() {
        removed = true;
        infoWindowShown = false;
    }

    // Read by AMap (another package) to find the marker under a tap.

    public boolean isRemoved() {
        return removed;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
