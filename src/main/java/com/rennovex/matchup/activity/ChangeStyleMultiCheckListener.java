/*
 * Toggles the style at a given index of a shared list in selectedStyles, using the same five-entry
 * cap as the single-option listener.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.CheckBox;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;

import java.util.List;

class ChangeStyleMultiCheckListener implements View.OnClickListener {
    final ChangeStyleActivity activity;
    final int index;
    final List list;

    ChangeStyleMultiCheckListener(ChangeStyleActivity activity, int index, List list) {
        this.activity = activity;
        this.index = index;
        this.list = list;
    }

    public void onClick(View view) {
        if (((CheckBox) view).isChecked()) {
            // The map takes a new entry only while it holds fewer than five; otherwise the box is
            // unchecked again and a toast is shown.
            if (this.activity.selectedStyles.size() < 5) {
                // The value is read from the list when the click happens, so the list must still
                // contain this index.
                this.activity.selectedStyles.put(this.index, (String) list.get(this.index));
            } else {
                ToastUtils.showCenteredToast(this.activity.getApplicationContext(), R.string.change_style_toast);
                ((CheckBox) view).setChecked(false);
            }
        } else {
            // Unchecking removes the entry by its boxed index key.
            this.activity.selectedStyles.remove(Integer.valueOf(this.index));
        }
    }
}
