/*
 * A tap on a row of the full city list stores the chosen name and proId on the activity.
 */
package com.rennovex.matchup.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChangeHometownItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeHometownActivity activity;

    ChangeHometownItemClickListener(ChangeHometownActivity context){
        activity=context;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is the header row, so rows map to schools at position - 1; for example,
        // position 3 picks schools[2].
        if (position != 0) {
            activity.hometown = activity.schools.get(position - 1).name;
            activity.cityId = activity.schools.get(position - 1).proId;
            // typeId 101 returns the name and closes at once; otherwise the pick only shows in
            // hometownText until it is confirmed.
            if(101 == activity.typeId){
                activity.setResult(activity.typeId, new Intent().putExtra("name", activity.hometown));
                activity.finish();
            }else{
                activity.hometownText.setText(activity.hometown);
            }
        }
    }
}
