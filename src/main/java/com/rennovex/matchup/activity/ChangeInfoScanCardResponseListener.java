/*
 * Handles the server reply to a card submit. The loading dialog is removed first, and then
 * BaseResponse2 parses the JSON from its string form. An errCode of 0 saves the user info, returns
 * result 10001 with cardInfo under "title" and finishes the screen. Any other code shows a toast
 * made of a fixed prefix followed by errMsg7 and leaves the screen open. In both cases the
 * keyboard is hidden through nameEdit.
 */
package com.rennovex.matchup.activity;

import android.content.Intent;

import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class ChangeInfoScanCardResponseListener implements Response.Listener<JSONObject> {
    final ChangeInfoScanCardActivity activity;

    ChangeInfoScanCardResponseListener(ChangeInfoScanCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        String s = json.toString();
        activity.removeLoadingDialog();
        Logger.info("share", "share---------result: " + s);
        BaseResponse2 response = BaseResponse2.parseBase(s);
        if (response.errCode == 0) {
            activity.saveUserInfo();
            Intent intent = new Intent();
            intent.putExtra("title", activity.cardInfo);
            activity.setResult(10001, intent);
            activity.finish();
        } else {
            ToastUtils.showLongToast(activity.getApplicationContext(), (new StringBuilder("\u4E0A\u4F20\u5931\u8D25\uFF01")).append(response.errMsg7).toString());
        }
        DensityUtil.hideSoftInput(
                activity.getApplicationContext(), activity.nameEdit);
    }
}
