/*
 * Handles the server reply to submitting register profile info. On errCode 0 it marks the user
 * logged in, logs into the chat service with the stored user id and password, opens the main
 * screen and finishes the register screen. Otherwise it shows an upload-failed toast.
 */
package com.rennovex.matchup.activity;

import android.content.Intent;

import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.util.ToastUtils;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.PreferenceUtils;
import com.android.volley.Response;

class InputInfoResponseListener implements Response.Listener<JSONObject> {

	final RegisterInputInfoActivity inputInfoActivity;
	
	InputInfoResponseListener(RegisterInputInfoActivity inputInfoActivity) {
		this.inputInfoActivity = inputInfoActivity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		String result = response.toString();
		BaseResponse2 base = BaseResponse2.parseBase(result);
		// Both branches remove the loading dialog; a nonzero errCode also shows a
		// toast.
		if (base.errCode == 0) {
			inputInfoActivity.removeLoadingDialog();
			ToastUtils.showLongToast(inputInfoActivity.getApplicationContext(), R.string.register_success);
			// The login flag is set before the chat login and the switch to MainActivity, so the
			// main screen starts with the user already marked as logged in.
			UserInfo.setLogin(inputInfoActivity, true);
			EaseChatManager.getInstance().login(UserInfo.getUserId(inputInfoActivity.mActitity), PreferenceUtils.getString2(inputInfoActivity.mActitity, "password"));
			Intent intent = new Intent(inputInfoActivity, MainActivity.class);
			inputInfoActivity.startActivity(intent);
			inputInfoActivity.finish();
		} else {
			inputInfoActivity.removeLoadingDialog();
			ToastUtils.showLongToast(inputInfoActivity.getApplicationContext(), "上传失败！");
		}
	}
}
