/*
 * Opens the job editor with request code and type 3, passing the current position text.
 */
package com.rennovex.matchup.activity;

import android.text.TextUtils;
import android.view.View;

class ChangeInfoJobClickListener implements View.OnClickListener {
    final ChangeInfoScanCardActivity activity;
ChangeInfoJobClickListener(ChangeInfoScanCardActivity context){
    activity=context;
}
    @Override
    public void onClick(View v) {
        String job = activity.positionText.getText().toString().trim();
        // An empty or whitespace-only position is replaced by a fixed placeholder string, so the
        // editor is always given a non-empty value.
        if(!TextUtils.isEmpty(job)){
            activity.startActivityForResult(ChangeJobActivity.createIntent(activity.mActitity, 3, job), 3);
        }else{
            activity.startActivityForResult(ChangeJobActivity.createIntent(activity.mActitity, 3, "未填写"), 3);
        }
    }


}
