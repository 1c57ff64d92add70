/*
 * Applies a successful style upload to the cached user info, choosing the target field by typeId,
 * then stores it, may update the unread count, and closes the screen.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.util.ToastUtils;

import java.util.ArrayList;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The list passed in is the value that gets stored, whatever typeId picks as its field.
 */
class ChangeStyleResponseListener implements Response.Listener<JSONObject> {
    final UserInfoDataEntity userInfo;
    final ArrayList list;
    final ChangeStyleActivity activity;

    ChangeStyleResponseListener(ChangeStyleActivity activity, UserInfoDataEntity userInfo, ArrayList list) {
        this.activity = activity;
        this.userInfo = userInfo;
        this.list = list;
    }

    public void onResponse(JSONObject response) {
        this.activity.removeLoadingDialog();
        // errCode 0 from the parsed base reply is the only success case, and the loading dialog is
        // already gone on both paths.
        if (BaseResponse2.parseBase(response.toString()).errCode == 0) {
            // typeIds 18, 21, 20, 19, 17 and 11 map to demands, focus domain, hobbies, people
            // resources, domain keywords and associations; for example, typeId 20 replaces the
            // hobby list with this list.
            if (18 == this.activity.typeId) {
                this.userInfo.setDemands(this.list);
            } else if (21 == this.activity.typeId) {
                this.userInfo.setFocusDomain(this.list);
            } else if (20 == this.activity.typeId) {
                this.userInfo.setHobbyList(this.list);
            } else if (19 == this.activity.typeId) {
                this.userInfo.setPeopleResources(this.list);
            } else if (17 == this.activity.typeId) {
                this.userInfo.setDomainKeywords(this.list);
            } else if (11 == this.activity.typeId) {
                this.userInfo.setAssociations(this.list);
            }
            // Any other typeId changes no field, but the user info is still stored and the screen
            // still closes.
            PreferenceStore.saveUserInfo(this.activity.getApplicationContext(), this.userInfo);
            MyApplication application = (MyApplication) this.activity.getApplicationContext();
            // A type of 0 skips the unread-count update.
            if (this.activity.type != 0)
                application.setUnreadCount(this.activity.type);
            this.activity.finish();
            return;
        }
        // A failed upload leaves the stored user info unchanged and the screen open.
        ToastUtils.showLongToast(this.activity.getApplicationContext(), "上传失败！");
    }
}
