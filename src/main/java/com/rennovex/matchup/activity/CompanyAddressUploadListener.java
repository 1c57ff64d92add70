/*
 * Handles the server reply to saving a company address. On errCode 0 it writes the address into
 * the locally stored user info, with its address mark as the room number. It then marks the
 * network available, posts an event that the address is now written, and closes the screen.
 */
package com.rennovex.matchup.activity;

import android.app.Activity;

import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.bean.CompanyAddressEntity;
import com.rennovex.matchup.bean.Events;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.util.ToastUtils;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import de.greenrobot.event.EventBus;

class CompanyAddressUploadListener implements Response.Listener<JSONObject> {
	final ChangeCompanyAddressActivity activity;
	final CompanyAddressEntity entity;
	
	CompanyAddressUploadListener(ChangeCompanyAddressActivity activity, CompanyAddressEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onResponse(JSONObject response) {
		String result = response.toString();
		Logger.info("share", "share---------result: " + result);

		BaseResponse2 base = BaseResponse2.parseBase(result);
		// Only errCode 0 counts as success; any other code takes the failure branch.
		if (base.errCode == 0) {

			// The stored user info is loaded, changed and saved back as a whole, so the change
			// reaches the stored copy and not only this screen.
			UserInfoDataEntity userInfo = PreferenceStore.loadUserInfo(activity.getApplicationContext());
			userInfo.setCompanyAddress(entity);
			userInfo.setRoomNumber(entity.getAddressMark());
			PreferenceStore.saveUserInfo(activity.getApplicationContext(), userInfo);

			MyApplication appContext = (MyApplication) activity.getApplicationContext();
			appContext.setNetworkAvailable(true);
			EventBus.getDefault().post(new Events.UpdateIsWriteAddress());
			// A type of 0 leaves the unread count untouched; any other type is passed to
			// setUnreadCount as is.
			if (activity.type != 0) {
				appContext.setUnreadCount(activity.type);
			}
			activity.finish();
		} else {
			// On failure the screen stays open, so the user can try uploading again, and the
			// result is cleared so that leaving hands back nothing unsaved.
			activity.setResult(Activity.RESULT_CANCELED, null);
			ToastUtils.showLongToast(activity.getApplicationContext(), "上传地址失败！");
		}
	}
}
