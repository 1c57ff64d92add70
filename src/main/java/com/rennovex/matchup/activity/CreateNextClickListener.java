/*
 * Drives the right-hand title action of the group form. On page 0 it checks the name and moves to
 * page 1. On page 1 it checks the description and starts the server request.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ShareUtils;
import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.HighlightUtils;

class CreateNextClickListener implements View.OnClickListener {

	final GroupCreateActivity activity;

	CreateNextClickListener(GroupCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedIndex == 0) {
			if (!ShareUtils.isValidName(activity.nameEdit.getText().toString())) {
				ToastUtils.showLongToast(activity.getApplicationContext(),
						R.string.notice_not_input_groupname);
			} else {
				DensityUtil.hideKeyboard(activity.getApplicationContext(),
						activity.nameEdit);
				activity.viewPager.setCurrentItem(1);
			}
		} else {
			activity.descEdit.setFocusable(true);

			if (HighlightUtils
					.isEmpty(activity.descEdit.getText().toString())) {
				ToastUtils.showLongToast(activity.getApplicationContext(),
						R.string.notice_not_input_desc);
			} else {
				// The loading dialog and the disabled title bar block a second submit until a
				// listener such as CreateGroupErrorListener or UploadResultCallback dismisses the
				// dialog and enables the bar again.
				activity.showLoadingDialog();
				activity.titleBar.setEnabled(false);

				// A changed image is uploaded first in both modes. UploadResultCallback then
				// stores the returned URL and itself calls updateGroup or createGroup.
				if (activity.isEditMode()) {
					if (activity.imageChanged) {
						activity.uploadAvatar();
					} else {
						activity.updateGroup();
					}
				} else {
					if (activity.imageChanged) {
						activity.uploadAvatar();
					} else {
						activity.createGroup();
					}
				}
			}
		}
	}
}
