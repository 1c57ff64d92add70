package com.rennovex.matchup.activity.main;

import android.text.TextUtils;
import android.view.View;

import com.rennovex.matchup.activity.WhereGotoActivity;
import com.rennovex.matchup.base.MyApplication;

/**
 * Every tap opens the where-to screen with a city name and then closes the menu; a null or empty
 * current city falls back to a fixed default city.
 */
class WhereGotoClickListener implements View.OnClickListener{
    final  MatchFragment fragment;

    WhereGotoClickListener(MatchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String city = MyApplication.getInstance().getLocation().getCity();
        if(!TextUtils.isEmpty(city)){
            fragment.startActivity(WhereGotoActivity.newIntent(fragment.getActivity(), city));
        }else{
            fragment.startActivity(WhereGotoActivity.newIntent(fragment.getActivity(), "上海"));
        }
        fragment.closeMenu();
    }
}
