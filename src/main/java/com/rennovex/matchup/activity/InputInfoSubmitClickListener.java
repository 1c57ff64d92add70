/*
 * Checks and dispatches the submit tap on the register-info screen: an empty name only shows a
 * toast, a user-picked image is uploaded first, and otherwise the info is submitted at once.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.common.StringUtils;

class InputInfoSubmitClickListener implements View.OnClickListener {

	final RegisterInputInfoActivity inputInfoActivity;
	
	InputInfoSubmitClickListener(RegisterInputInfoActivity inputInfoActivity) {
		this.inputInfoActivity = inputInfoActivity;
	}
	
	@Override
	public void onClick(View v) {
		if (StringUtils.isEmpty(inputInfoActivity.nameEdit.getText().toString()))
			ToastUtils.showLongToast(inputInfoActivity, R.string.register_no_name);
		else if (inputInfoActivity.imageSelected) {// 上传用户自定义头像
			// submitInfo runs later, from the upload callback, once the image URL is known.
			inputInfoActivity.uploadAvatar();
		} else
			inputInfoActivity.submitInfo();
	}
}
