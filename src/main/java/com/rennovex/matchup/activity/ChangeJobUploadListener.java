package com.rennovex.matchup.activity;

import android.content.Intent;

import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Volley success callback for a job change; it holds the chosen job until the server accepts it.
 */
class ChangeJobUploadListener implements Response.Listener<JSONObject> {
    final ChangeJobActivity activity;
    final String job;

    ChangeJobUploadListener(ChangeJobActivity activity, String job) {
        this.activity = activity;
        this.job = job;
    }

    public void onResponse(JSONObject response) {
        activity.removeLoadingDialog();
        String str = response.toString();
        Logger.info("share", "share---------result: " + str);
        // Only errCode 0 saves the job, hands it back and closes the screen; any other code keeps
        // the screen open with a toast.
        if (BaseResponse2.parseBase(str).errCode == 0) {
            activity.saveJob(this.job);
            activity.setResult(3, (new Intent()).putExtra("title", this.job));
            activity.finish();
        } else {
            ToastUtils.showLongToast(this.activity.getApplicationContext(), "上传失败！");
        }
    }
}
