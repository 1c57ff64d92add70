/*
 * Holds one map cluster: the screen point and map position it sits at, the items grouped into it,
 * and the marker drawn for it.
 */
package com.rennovex.matchup.gdmap;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

class Cluster {

    private LatLng position;
    private Point point;
    private Marker marker;
    private List<ClusterItem> items;

    Cluster(Point point, LatLng position) {
        this.point = point;
        this.position = position;
        items = new ArrayList<>();
    }

    void addItem(ClusterItem item) {
    	items.add(item);
    }

    int getItemCount() {
        return items.size();
    }

    Point getPoint() {
        return point;
    }

    LatLng getPosition() {
        return position;
    }

    void setMarker(Marker m) {
        marker = m;
    }

    Marker getMarker() {
        return marker;
    }

    /**
     * Returns the live list, so changes made through it change getItemCount.
     */
    List<ClusterItem> getItems(){
    	return this.items;  
    }

    /**
     * Throws IndexOutOfBoundsException until addItem has run once, since the list starts empty.
     */
    ClusterItem getFirstItem(){
    	return this.items.get(0);
    }
    
}
