/*
 * Handles the server reply to a card update. The loading dialog is removed before parsing so that
 * it closes on either outcome. An errCode of 0 counts as success: the app's current index moves
 * from 1 to 2 if it was 1, a toast is shown, the edited card is returned as result 103 and the
 * editor finishes. Any other code shows a failure toast with the server message.
 */
package com.rennovex.matchup.activity.cloud;

import android.content.Intent;

import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class CompileCardUpdateSuccessListener implements Response.Listener<JSONObject> {
    final CompileCloudCardActivity activity;

    CompileCardUpdateSuccessListener(CompileCloudCardActivity compileCloudCardActivity) {
        this.activity = compileCloudCardActivity;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        String json = jSONObject.toString();
        this.activity.removeLoadingDialog();
        Logger.info("share", "share---------result: " + json);
        BaseResponse2 parseBase = BaseResponse2.parseBase(json);
        if (parseBase.errCode == 0) {
            if (MyApplication.getInstance().getCurrentIndex() == 1) {
                MyApplication.getInstance().setCurrentIndex(2);
            }
            ToastUtils.showLongToast(this.activity.getApplicationContext(), "更新成功！");
            // Result code 103 matches the request code the display screen uses to open the editor;
            // the card travels under the "cloudcard" extra.
            this.activity.setResult(103, new Intent().putExtra("cloudcard", this.activity.cardData));
            this.activity.finish();
            return;
        }
        ToastUtils.showLongToast(this.activity.getApplicationContext(), "更新失败！" + parseBase.errMsg7);
    }
}
