/*
 * Handles the my-location button. It always plays the button animation, then animates the map
 * center to the fragment's currentLatLng at the current zoom.
 */
package com.rennovex.matchup.activity.group;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.rennovex.matchup.view2.ViewAnimUtil;

class LocateClickListener implements View.OnClickListener {
    final GroupMapFragment owner;

    LocateClickListener(GroupMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ViewAnimUtil.animateView(owner.locateButton);
        // Skipped while the map or the position is not yet known.
        if (owner.map != null && owner.currentLatLng != null) {
            owner.map.animateCamera(CameraUpdateFactory.changeLatLng(owner.currentLatLng));
        }
    }
}
