package com.rennovex.matchup.activity.main;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.util.CacheManager;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class MatchResultListener implements Response.Listener<JSONObject> {
    final MatchFragment fragment;

    MatchResultListener(MatchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        String json = response.toString();
        Logger.info("---", "share-----match----result-------->" + json);
        // The parsed result is stored before the loading indicator is hidden and the match views
        // are refreshed.
        fragment.matchupData = MatchupResponse.parseMatchup(json);

        fragment.removeLoadingDialog();

        // Runs only while the fragment has no position yet and both coordinate strings are
        // non-empty; a non-numeric string makes Double.valueOf throw.
        if (fragment.myLatLng == null && !TextUtils.isEmpty(fragment.matchupData.selfInfo.companyAddress.latitude) && !TextUtils.isEmpty(fragment.matchupData
                .selfInfo.companyAddress.longitude)) {
            double latitude = Double.valueOf(fragment.matchupData.selfInfo.companyAddress.latitude);
            double longitude = Double.valueOf(fragment.matchupData.selfInfo.companyAddress.longitude);
            fragment.myLatLng = new LatLng(latitude, longitude);

            // The app-wide location gets the server coordinates and a fixed city name, which
            // WhereGotoClickListener later reads.
            AMapLocation location = new AMapLocation("");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setCity("上海");
            MyApplication.getInstance().setLocation(location);
        }
        // Refreshed after the fallback position is set, so the camera can move to it.
        fragment.reloadData();

        //缓存查询结果
        CacheManager.getInstance(fragment.getActivity()).put("match_acache", json);
        // Runs last, after the raw JSON is cached, just as it does on the error path: the list
        // or the empty view.
        fragment.showMatchList();

    }
}
