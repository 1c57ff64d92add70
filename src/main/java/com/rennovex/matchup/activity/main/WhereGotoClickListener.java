package com.rennovex.matchup.activity.main;

import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.rennovex.matchup.activity.WhereGotoActivity;
import com.rennovex.matchup.base.MyApplication;

/**
 * Every tap opens the where-to screen with a city name and then closes the menu; no location yet,
 * or a null or empty current city, falls back to a fixed default city.
 */
class WhereGotoClickListener implements View.OnClickListener{
    final  MatchFragment fragment;

    WhereGotoClickListener(MatchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AMapLocation location = MyApplication.getInstance().getLocation();
        String city = location == null ? null : location.getCity();
        if(!TextUtils.isEmpty(city)){
            fragment.startActivity(WhereGotoActivity.newIntent(fragment.getActivity(), city));
        }else{
            fragment.startActivity(WhereGotoActivity.newIntent(fragment.getActivity(), "上海"));
        }
        fragment.hideFabMenu();
    }
}
