/*
 * Receives the result of uploading a user-chosen avatar: on success the returned data, cast to a
 * String, becomes the selected avatar URL and the profile info is submitted; on failure only a
 * toast is shown.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.util.UploadCallback;

class AvatarUploadCallback implements UploadCallback {

	final RegisterInputInfoActivity inputInfoActivity;

	AvatarUploadCallback(RegisterInputInfoActivity inputInfoActivity) {
		this.inputInfoActivity = inputInfoActivity;
	}

	@Override
	public void onResult(boolean error, Object data) {
		if (!error) {
			ToastUtils.showLongToast(inputInfoActivity.mActitity, R.string.notice_create_upload_success);
			inputInfoActivity.selectedAvatarUrl = (String) data;
			inputInfoActivity.submitInfo();
		} else {// 上传图片失败
			ToastUtils.showLongToast(inputInfoActivity.mActitity, "上传图片失败！");
		}
	}

}
