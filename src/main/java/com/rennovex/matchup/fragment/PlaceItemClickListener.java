/*
 * Turns a tap on a place row into a map marker request. It hides the keyboard and builds a LatLng
 * from the place's latitude and longitude through Double.valueOf. It then posts the LatLng in an
 * AddMarker event and closes the activity.
 */
package com.rennovex.matchup.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.model.LatLng;
import com.rennovex.matchup.bean.Events;

import mobile.framework.utils.bitmap.DensityUtil;
import de.greenrobot.event.EventBus;

class PlaceItemClickListener implements AdapterView.OnItemClickListener {
    final GoPlaceFragment fragment;

    PlaceItemClickListener(GoPlaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DensityUtil.hideKeyboard(fragment.getActivity(), view);
        // The position indexes fragment.places directly, which relies on it matching the adapter's
        // row order.
        LatLng ll = new LatLng(Double.valueOf(fragment.places.get(position).getLatitude()), Double.valueOf(fragment.places.get(position).getLongitude()));
        EventBus.getDefault().post(new Events.AddMarker(ll));
        fragment.getActivity().finish();// 结束当前Activity
    }
}
