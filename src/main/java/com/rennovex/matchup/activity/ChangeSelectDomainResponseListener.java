package com.rennovex.matchup.activity;

import android.content.Intent;

import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.util.ToastUtils;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Success callback for the domain upload. name is the chosen child domain, saved locally only
 * after the server accepts it.
 */
class ChangeSelectDomainResponseListener implements Response.Listener<JSONObject> {
    final String name;
    final ChangeSelectDomainActivity activity;

    ChangeSelectDomainResponseListener(ChangeSelectDomainActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public void onResponse(JSONObject response) {
        this.activity.removeLoadingDialog();
        // errCode 0 saves the domain, hands the title back with result code 4, updates the unread
        // count for a non-zero type, and closes; any other code keeps the screen open with a toast.
        if (BaseResponse2.parseBase(response.toString()).errCode == 0) {
            this.activity.saveSecondaryDomain(this.name);
            this.activity.setResult(4, new Intent().putExtra("title", this.name));
            MyApplication application = (MyApplication) this.activity.getApplicationContext();
            if (this.activity.type != 0)
                application.setUnreadCount(this.activity.type);
            this.activity.finish();
            return;
        }
        ToastUtils.showLongToast(this.activity.getApplicationContext(), "上传失败！");
    }
}
