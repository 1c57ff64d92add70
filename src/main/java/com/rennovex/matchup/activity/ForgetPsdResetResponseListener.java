/*
 * Handles the reply to a password reset from ForgetPsdActivity. On errCode 0 the path depends on
 * forgetType. A value of 1 just closes the screen. Any other value asks AppManager to finish
 * activities for the application context, opens LoginActivity and then closes this screen. Codes
 * 301 and 302 toast their errors, and other codes do nothing.
 */
package com.rennovex.matchup.activity;

import android.content.Intent;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.util.AppManager;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class ForgetPsdResetResponseListener
        implements Response.Listener<JSONObject>{

    final ForgetPsdActivity activity;

    ForgetPsdResetResponseListener(final ForgetPsdActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(JSONObject response) {
        String result = response.toString();
        Logger.info("share", "share---------result: " +result);
        BaseResponse2 res =  BaseResponse2.parseBase(result);
        if(res.errCode == 0){
            if(1 ==activity.forgetType){
                activity.finish();
            }else{
                AppManager.getInstance().finishActivity(activity.mActitity.getApplicationContext());
                activity.startActivity(new Intent(activity,LoginActivity.class));
                activity.finish();
            }
            // These steps still run after finish, which only schedules the close, so the activity
            // can still show the toast and hide the keyboard for passwordInput.
            ToastUtils.showLongToast(activity, R.string.forget_change_success);
            DensityUtil.hideSoftKeyboard(activity,activity.passwordInput);
        }else if(res.errCode == 301){
            ToastUtils.showLongToast(activity, R.string.forget_change_verifycode_fail);
        }else if(res.errCode == 302){
            ToastUtils.showLongToast(activity, R.string.forget_account_empty);
        }
    }

}
