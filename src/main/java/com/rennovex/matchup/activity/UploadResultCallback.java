package com.rennovex.matchup.activity;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.util.UploadCallback;

class UploadResultCallback implements UploadCallback {

	final GroupCreateActivity activity;

	UploadResultCallback(GroupCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean error, Object object) {
		// Without an error, the object is cast to the avatar URL and the group is updated or
		// created, depending on edit mode.
		if (!error) {
			ToastUtils.showLongToast(activity.mActitity,
					R.string.notice_create_upload_success);
			activity.avatarUrl = (String) object;

			if (activity.isEditMode()) {
				activity.updateGroup();
			} else {
				activity.createGroup();
			}

		} else {
			activity.removeLoadingDialog();
			activity.titleBar.setEnabled(true);
			ToastUtils.showLongToast(activity.mActitity, "上传图片失败！");
		}
	}
}
