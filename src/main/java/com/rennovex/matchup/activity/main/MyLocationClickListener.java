/*
 * Handles taps on the my-location button: plays a click animation, then pans the map to myLatLng
 * keeping the current zoom; the camera stays put before the first location is known.
 */
package com.rennovex.matchup.activity.main;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.rennovex.matchup.view2.ViewAnimUtil;

class MyLocationClickListener implements View.OnClickListener {

    final MatchFragment fragment;

    MyLocationClickListener(MatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ViewAnimUtil.playClickAnimation(fragment.myLocationButton);
        if (fragment.aMap != null && fragment.myLatLng != null) {
            fragment.aMap.animateCamera(CameraUpdateFactory.changeLatLng(fragment.myLatLng));
        }
    }

}
