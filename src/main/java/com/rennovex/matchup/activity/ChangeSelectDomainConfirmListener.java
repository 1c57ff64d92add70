package com.rennovex.matchup.activity;

import android.content.Intent;
import android.view.View;

import com.rennovex.matchup.util.ToastUtils;

class ChangeSelectDomainConfirmListener implements View.OnClickListener {
    final ChangeSelectDomainActivity activity;

    ChangeSelectDomainConfirmListener(ChangeSelectDomainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        int i = this.activity.childListView.getCheckedItemPosition();
        // -1 means no child row is checked; the click then does nothing.
        if (-1 != i) {
            String str = (String) this.activity.childItems.get(i);
            if (!str.isEmpty()) {
                // With domainId 238 the title only goes back to the caller. Otherwise saveDomain
                // uploads it, and the title goes back only once the server has saved it. Both
                // paths use result code 4.
                if (this.activity.domainId == 238) {
                    this.activity.setResult(4, new Intent().putExtra("title", str));
                    this.activity.finish();
                    return;
                }
                this.activity.saveDomain(str);
                return;
            }
            ToastUtils.showLongToast(this.activity.mActitity, "请选择行业！");
        }
    }
}
