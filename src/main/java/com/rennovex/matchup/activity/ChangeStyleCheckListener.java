/*
 * Toggles one fixed style option in the activity's selectedStyles map, keyed by its index and
 * capped at five entries.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.CheckBox;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;

class ChangeStyleCheckListener implements View.OnClickListener {
    final ChangeStyleActivity activity;
    final int index;
    final String value;

    ChangeStyleCheckListener(ChangeStyleActivity activity, int index, String value) {
        this.activity = activity;
        this.index = index;
        this.value = value;
    }

    public void onClick(View view) {
        if (((CheckBox) view).isChecked()) {
            // A check with five entries already present is undone and shows a toast; for example,
            // a size of 5 fails the check, while a size of 4 adds a fifth entry.
            if (this.activity.selectedStyles.size() > 4) {
                ToastUtils.showCenteredToast(this.activity.getApplicationContext(), R.string.change_style_toast);
                ((CheckBox) view).setChecked(false);
            } else {
                this.activity.selectedStyles.put(this.index, this.value);
            }
        } else {
            // The index is boxed so that the entry is removed by its key.
            this.activity.selectedStyles.remove(Integer.valueOf(this.index));
        }
    }
}
