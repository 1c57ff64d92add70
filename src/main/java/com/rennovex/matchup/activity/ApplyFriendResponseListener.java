/*
 * Handles the server's reply to a friend application sent from ApplyFriendActivity. The reply is
 * parsed into a BaseResponse2, and errCode picks the outcome. 0 toasts success, closes the screen
 * and hides the keyboard for verifyEditText. 502 toasts the repeat notice, and any other code
 * changes nothing visible.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class ApplyFriendResponseListener
        implements Response.Listener<JSONObject>{

    final ApplyFriendActivity activity;

    ApplyFriendResponseListener(final ApplyFriendActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.logInfo("share", "share--------response---: "
                + response.toString());
        // Removed on every reply and before parsing, so no errCode value can leave the dialog
        // showing.
        activity.removeLoadingDialog();
        BaseResponse2 res = BaseResponse2.parseBase(response.toString());
        if (res.errCode == 0) {
            ToastUtils.showLongToast(activity, R.string.common_send_success);
            activity.finish();
            DensityUtil.hideSoftKeyboard(activity, activity.verifyEditText);
        }else if(res.errCode == 502){  //the friend was applied before
            ToastUtils.showLongToast(activity, R.string.apply_friend_repeat);
        }
    }
}
