/*
 * Handles the server's reply to saving an edited text field. The JSON is parsed into a base
 * response. On success the text is saved to the user, returned under "title" and the screen
 * closes. On failure a long toast shows errMsg7.
 */
package com.rennovex.matchup.activity;

import android.content.Intent;

import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class ChangeEditTextResponseListener implements Response.Listener<JSONObject> {
    final ChangeEditTextActivity activity;
    final String text;

    ChangeEditTextResponseListener(ChangeEditTextActivity context, String s) {
        activity=context;
        text=s;
    }

    @Override
    public void onResponse(JSONObject response) {
        String result = response.toString();
        Logger.info("share", "share---------result: " + result);
        BaseResponse2 baseResponse = BaseResponse2.parseBase(result);
        // Only an errCode of 0 stores the text on the user, hands it back and closes the screen.
        if (baseResponse.errCode == 0) {
            activity.saveToUser(text);
            Intent intent = new Intent();
            intent.putExtra("title", text);
            // typeId doubles as the result code, so the caller can tell which field came back.
            activity.setResult(activity.typeId, intent);
            activity.finish();
        } else {
            ToastUtils.showLongToast(
                    activity.getApplicationContext(),
                    "上传失败！" + baseResponse.errMsg7);
        }
        // This runs on both outcomes, so the keyboard is hidden whether the screen closes or stays
        // open.
        DensityUtil.hideKeyboard(activity.getApplicationContext(),
                activity.inputEdit);
    }

}
