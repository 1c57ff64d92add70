/*
 * Checks the editor form in a fixed order (name, then mobile, then address) and calls saveCard
 * only when all three are non-blank after trimming. The first missing field shows a long toast and
 * stops the check.
 */
package com.rennovex.matchup.activity.cloud;

import android.text.TextUtils;
import android.view.View;

import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.DensityUtil;

class CompileCardSubmitListener implements View.OnClickListener {
    final CompileCloudCardActivity activity;

    CompileCardSubmitListener(CompileCloudCardActivity compileCloudCardActivity) {
        this.activity = compileCloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        DensityUtil.hideKeyboard(this.activity.getApplicationContext(), view);
        String name = this.activity.nameEdit.getText().toString().trim();
        // Name and mobile are written to cardData as each check passes, so a later failure leaves
        // earlier values stored. With name "Li" and an empty phone, cardData keeps the name and
        // the user sees the phone prompt.
        if (!TextUtils.isEmpty(name)) {
            this.activity.cardData.setName(name);
            String mobile = this.activity.phoneEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(mobile)) {
                this.activity.cardData.setMobile(mobile);
                // The address is only checked for being non-blank; it is not copied into cardData
                // here.
                String address = this.activity.addressText.getText().toString().trim();
                if (!TextUtils.isEmpty(address)) {
                    this.activity.saveCard();
                } else {
                    ToastUtils.showLongToast(this.activity.mActitity, "请输入地址");
                }
            } else {
                ToastUtils.showLongToast(this.activity.mActitity, "请输入手机号");
            }
        } else {
            ToastUtils.showLongToast(this.activity.mActitity, "请输入姓名");
        }
    }
}
