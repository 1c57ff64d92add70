/*
 * Handles the reply to the register request. errCode 0 hides the keyboard and goes on to log in.
 * Codes 101, 102 and any other code each remove the loading dialog and show their own failure
 * toast.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.util.ToastUtils;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class RegisterResponseListener implements Response.Listener<JSONObject> {


	final RegisterActivity registerActivity;
	
	RegisterResponseListener(RegisterActivity registerActivity) {
		this.registerActivity = registerActivity;
	}
	
	
	@Override
	public void onResponse(JSONObject response) {
		String result = response.toString();
		Logger.info("share", "share---------result: " + result);
		BaseResponse2 base = BaseResponse2.parseBase(result);
		if (base.errCode == 0) {
			// On success the loading dialog is left up while requestLogin runs.
			DensityUtil.hideKeyboard(registerActivity, registerActivity.passwordToggle);
			registerActivity.requestLogin();
		} else if (base.errCode == 101) {
			registerActivity.removeLoadingDialog();
			ToastUtils.showLongToast(registerActivity, R.string.register_duplicate);
		} else if (base.errCode == 102) {
			registerActivity.removeLoadingDialog();
			ToastUtils.showLongToast(registerActivity, R.string.register_ver_fail);
		} else {
			registerActivity.removeLoadingDialog();
			ToastUtils.showLongToast(registerActivity, R.string.register_fail);
		}
	}

}
