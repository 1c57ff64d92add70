/*
 * Finishes the school picker in one of two ways, depending on the activity's typeId.
 */
package com.rennovex.matchup.activity;

import android.content.Intent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class ChangeSchoolDoneClickListener implements View.OnClickListener {
    final ChangeSchoolActivity activity;

    ChangeSchoolDoneClickListener(ChangeSchoolActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        DensityUtil.hideSoftKeyboard(this.activity.getApplicationContext(), view);
        // With typeId 238, the selected list goes back under "intent_arraylist" with result code
        // 15 and the screen closes without uploading anything.
        if (this.activity.typeId == 238) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("intent_arraylist", this.activity.selectedSchools);
            this.activity.setResult(15, intent);
            this.activity.finish();
            return;
        }
        // Otherwise the result code is set before saveSchools runs, so it is already in place when
        // a later finish happens; this path does not finish here.
        this.activity.setResult(this.activity.typeId);
        this.activity.saveSchools();
    }
}
