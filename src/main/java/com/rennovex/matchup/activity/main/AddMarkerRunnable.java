package com.rennovex.matchup.activity.main;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.rennovex.matchup.R;
import com.rennovex.matchup.bean.Events;

class AddMarkerRunnable implements Runnable{
    final MatchFragment fragment;
    final Events.AddMarker marker;
    AddMarkerRunnable(MatchFragment fragment, Events.AddMarker marker){
        this.fragment = fragment;
        this.marker = marker;
    }
    @Override
    public void run() {
        // Nothing happens until the cluster manager exists. The first run builds draggable options
        // and stores them in the manager, which adds them again after each redraw; later runs reuse
        // those options and only move the position.
        if (fragment.clusterManager != null) {
            MarkerOptions options = fragment.clusterManager.getExtraMarkerOptions();
            if (options == null) {
                options = new MarkerOptions().title("找一找周边和你有关系的朋友顺道拜访下")
                        .position(marker.getLatLng())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.change_address_marker_location_bg))
                        .draggable(true);
                fragment.clusterManager.setExtraMarkerOptions(options);
                fragment.aMap.addMarker(options).showInfoWindow();
            } else {
                // The stored options object itself is updated, so the manager keeps the new
                // position.
                options.position(marker.getLatLng());
                fragment.aMap.addMarker(options).showInfoWindow();
            }
        }
    }
}
