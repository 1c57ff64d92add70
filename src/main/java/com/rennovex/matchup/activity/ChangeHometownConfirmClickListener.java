/*
 * Confirms the chosen hometown; nothing happens while hometown is still empty.
 */
package com.rennovex.matchup.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class ChangeHometownConfirmClickListener implements View.OnClickListener {

    final ChangeHometownActivity activity;

    ChangeHometownConfirmClickListener(ChangeHometownActivity context){
        activity=context;
    }
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.hometown)) {
            // typeId 238 returns the city and the selected city name with result code 14 and
            // closes. Any other type sets result 14 and calls saveInfo instead of finishing here.
            if(238 == activity.typeId){
                Intent intent = new Intent();
                intent.putExtra("city", activity.hometown);
                intent.putExtra("title", activity.getSelectedCityName());
                activity.setResult(14, intent);
                activity.finish();
            }else{
                activity.setResult(14);
                activity.saveInfo();
            }
        }
    }

}
