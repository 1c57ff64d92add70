/*
 * Handles the server reply to uploading a new card, which Gson maps onto
 * PostCloudCardResultEntity. An errCode of 0 stores the returned address id on cardData, sets its
 * status to 1, posts the updated card on EventBus and closes the editor. Otherwise a long toast
 * shows the server's error message and the editor stays open.
 */
package com.rennovex.matchup.activity.cloud;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.PostCloudCardResultEntity;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class CompileCardUploadSuccessListener implements Response.Listener<JSONObject> {
    final CompileCloudCardActivity activity;

    CompileCardUploadSuccessListener(CompileCloudCardActivity compileCloudCardActivity) {
        this.activity = compileCloudCardActivity;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        String json = jSONObject.toString();
        this.activity.removeLoadingDialog();
        Logger.info("share", "share---------result: " + json);
        PostCloudCardResultEntity postCloudCardResultEntity = new Gson().fromJson(json, PostCloudCardResultEntity.class);
        if (postCloudCardResultEntity.getResult().getErrCode() == 0) {
            // The address id has to be set before the card is posted, because the card list
            // deletes cards by this id.
            this.activity.cardData.setAddressId(postCloudCardResultEntity.getData().getAddressId());
            this.activity.cardData.setStatus(1);
            ToastUtils.showLongToast(this.activity.getApplicationContext(), "上传成功！");
            EventBus.getDefault().post(this.activity.cardData);
            this.activity.finish();
            return;
        }
        ToastUtils.showLongToast(this.activity.getApplicationContext(), "上传失败！" + postCloudCardResultEntity.getResult().getErrMsg());
    }
}
