/*
 * A hot-city click picks the city at a fixed position and stores its name and proId on the
 * activity.
 */
package com.rennovex.matchup.activity;

import android.content.Intent;
import android.view.View;

class ChangeHometownCityClickListener implements View.OnClickListener {
    final ChangeHometownActivity activity;
    final int position;

    ChangeHometownCityClickListener(ChangeHometownActivity context,int location){
        activity=context;
        position=location;
    }

    @Override
    public void onClick(View v) {
        activity.hometown = activity.hotSchools.get(position).name;
        activity.cityId = activity.hotSchools.get(position).proId;
        // With typeId 101 the name is returned under "name" with result code 101 and the screen
        // closes. Otherwise the choice only shows in hometownText until it is confirmed.
        if(101 == activity.typeId){
            activity.setResult(activity.typeId, new Intent().putExtra("name", activity.hometown));
            activity.finish();
        }else{
            activity.hometownText.setText(activity.hometown);
        }
    }
}
