package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.util.ToastUtils;

class ChangeStyleAddListener implements View.OnClickListener {
    final ChangeStyleActivity activity;

    ChangeStyleAddListener(ChangeStyleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        String str = this.activity.inputField.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input is refused too.
        if (str.isEmpty()) {
            ToastUtils.showLongToast(this.activity.getApplicationContext(), "字段不能为空！");
        } else {
            // The current nextCustomKey becomes the new box's index and is then increased. For
            // example, at 7 the new box gets 7 and the next one gets 8.
            this.activity.addStyleCheckBox(str, this.activity.nextCustomKey);
            this.activity.nextCustomKey++;
            this.activity.addCustomField.setVisibility(View.VISIBLE);
            this.activity.inputField.setText("");
            this.activity.changeLayout.setVisibility(View.GONE);
        }
    }
}
