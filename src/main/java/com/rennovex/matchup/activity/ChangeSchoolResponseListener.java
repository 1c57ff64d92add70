/*
 * Handles the server's reply to a school-list save: on success it updates and stores the cached
 * user info, may update the unread count, and closes the screen.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.util.ToastUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class ChangeSchoolResponseListener implements Response.Listener<JSONObject> {
    final ChangeSchoolActivity activity;
    final UserInfoDataEntity userInfo;

    ChangeSchoolResponseListener(ChangeSchoolActivity activity, UserInfoDataEntity userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    /**
     * The reply is parsed as a base response, and errCode 0 means success.
     */
    public void onResponse(JSONObject response) {
        String str = response.toString();
        // The loading dialog is removed before the reply is checked, so it goes away on both
        // success and failure.
        this.activity.removeLoadingDialog();
        if (BaseResponse2.parseBase(str).errCode == 0) {
            // The stored school list is the activity's selectedSchools as it is when the reply
            // arrives.
            this.userInfo.setSchool(this.activity.selectedSchools);
            PreferenceStore.saveUserInfo(this.activity.getApplicationContext(), this.userInfo);
            MyApplication application = (MyApplication) this.activity.getApplicationContext();
            // A type of 0 leaves the unread count unchanged.
            if (this.activity.type != 0)
                application.setUnreadCount(this.activity.type);
            this.activity.finish();
            return;
        }
        // Any non-zero errCode keeps the screen open, leaves the stored user info unchanged and
        // shows a toast.
        ToastUtils.showLongToast(this.activity.getApplicationContext(), "上传失败！");
    }
}
