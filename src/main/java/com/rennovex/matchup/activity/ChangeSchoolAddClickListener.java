/*
 * Adds one hot school, fixed by its index when the listener is created, to the selection and
 * switches the view from the hot list to the selected-schools layout.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class ChangeSchoolAddClickListener implements View.OnClickListener {
    final int position;
    final ChangeSchoolActivity activity;

    ChangeSchoolAddClickListener(ChangeSchoolActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(View view) {
        // This path adds the school as a chip and to selectedSchools without checking for
        // duplicates or a count limit.
        this.activity.addSelectedSchool((String) this.activity.hotSchools.get(this.position));
        this.activity.selectedSchools.add(this.activity.hotSchools.get(this.position));
        this.activity.checkedFlowLayout.setVisibility(View.VISIBLE);
        this.activity.hotLayout.setVisibility(View.GONE);
    }
}
