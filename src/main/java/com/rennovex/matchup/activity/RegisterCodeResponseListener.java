/*
 * Handles the reply to the register code request. It logs the raw JSON, parses only the base
 * errCode, and on 0 shows the register_code toast; any other code is dropped without a message.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.util.ToastUtils;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class RegisterCodeResponseListener implements Response.Listener<JSONObject> {

	final RegisterActivity registerActivity;
	
	RegisterCodeResponseListener(RegisterActivity registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		String result = response.toString();
		Logger.info("share", "share---------result: " + result);
		BaseResponse2 base = BaseResponse2.parseBase(result);
		if (base.errCode == 0) {
			ToastUtils.showLongToast(registerActivity, R.string.register_code);
		}
	}

}
