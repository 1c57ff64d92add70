/*
 * Turns ForgetPsdActivity's code-request reply into a toast chosen by errCode. 0 shows the
 * register_code string, 301 the verify-code failure string and 302 the account-empty string. Any
 * other code shows nothing, and in every case the screen stays open.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class ForgetPsdCodeResponseListener
        implements Response.Listener<JSONObject>{

    final ForgetPsdActivity activity;

    ForgetPsdCodeResponseListener(final ForgetPsdActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(JSONObject response) {
        String result = response.toString();
        Logger.info("share", "share---------result: " +result);
        BaseResponse2 res =  BaseResponse2.parseBase(result);
        if(res.errCode == 0){
            ToastUtils.showLongToast(activity, R.string.register_code);
        }else if(res.errCode == 301){
            ToastUtils.showLongToast(activity, R.string.forget_change_verifycode_fail);
        }else if(res.errCode == 302){
            ToastUtils.showLongToast(activity, R.string.forget_account_empty);
        }

    }

}
