/*
 * Finishes the style editor by returning the selection directly or by setting a result and
 * uploading it, depending on changeMode.
 */
package com.rennovex.matchup.activity;

import android.content.Intent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class ChangeStyleDoneClickListener implements View.OnClickListener {
    final ChangeStyleActivity activity;

    ChangeStyleDoneClickListener(ChangeStyleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        DensityUtil.hideSoftKeyboard(this.activity, view);
        // With changeMode 238, collectSelected fills selectedItems, which go back under
        // "intent_arraylist" with typeId as the result code, and the screen closes without
        // uploading.
        if (this.activity.changeMode == 238) {
            this.activity.collectSelected();
            Intent intent = new Intent();
            intent.putStringArrayListExtra("intent_arraylist", this.activity.selectedItems);
            this.activity.setResult(this.activity.typeId, intent);
            this.activity.finish();
            return;
        }
        // typeId 21 also sends an empty "title" extra with its result; other types set only the
        // code.
        if (this.activity.typeId == 21) {
            Intent intent = new Intent();
            intent.putExtra("title", "");
            this.activity.setResult(this.activity.typeId, intent);
        } else {
            this.activity.setResult(this.activity.typeId);
        }
        // submitStyles runs after the result is set, and this path does not finish the screen
        // itself.
        this.activity.submitStyles();
    }
}
