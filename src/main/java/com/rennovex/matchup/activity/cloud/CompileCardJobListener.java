/*
 * Opens the job editor under request code 3 with the trimmed text currently shown in positionText.
 */
package com.rennovex.matchup.activity.cloud;

import android.text.TextUtils;
import android.view.View;

import com.rennovex.matchup.activity.ChangeJobActivity;

class CompileCardJobListener implements View.OnClickListener {
    final CompileCloudCardActivity activity;

    CompileCardJobListener(CompileCloudCardActivity compileCloudCardActivity) {
        this.activity = compileCloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        String position = this.activity.positionText.getText().toString().trim();
        // Blank or whitespace-only text is replaced with a fixed placeholder string. For example,
        // "  Manager " is sent as "Manager", while "   " trims to empty and sends the placeholder.
        if (!TextUtils.isEmpty(position)) {
            this.activity.startActivityForResult(ChangeJobActivity.createIntent(this.activity.mActitity, 238, position), 3);
        } else {
            this.activity.startActivityForResult(ChangeJobActivity.createIntent(this.activity.mActitity, 238, "未填写"), 3);
        }
    }
}
