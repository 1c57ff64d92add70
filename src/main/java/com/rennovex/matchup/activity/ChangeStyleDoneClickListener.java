package com.rennovex.matchup.activity;

import android.content.Intent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class ChangeStyleDoneClickListener implements View.OnClickListener {
    final ChangeStyleActivity activity;

    ChangeStyleDoneClickListener(ChangeStyleActivity paramChangeStyleActivity) {
        this.activity = paramChangeStyleActivity;
    }

    public void onClick(View paramView) {
        DensityUtil.hideSoftKeyboard(this.activity, paramView);
        // With changeMode 238 the picks are collected and returned to the caller under
        // "intent_arraylist" instead of being uploaded.
        if (this.activity.changeMode == 238) {
            this.activity.collectSelected();
            Intent localIntent = new Intent();
            localIntent.putStringArrayListExtra("intent_arraylist", this.activity.selectedItems);
            this.activity.setResult(this.activity.typeId, localIntent);
            this.activity.finish();
            return;
        }
        // typeId 21 also returns an empty "title" extra. In every case, submitStyles then uploads
        // the selection.
        if (this.activity.typeId == 21) {
            Intent localIntent = new Intent();
            localIntent.putExtra("title", "");
            this.activity.setResult(this.activity.typeId, localIntent);
        } else {
            this.activity.setResult(this.activity.typeId);
        }
        this.activity.submitStyles();
    }
}
