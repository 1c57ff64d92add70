package com.rennovex.matchup.activity;

import java.util.ArrayList;

import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.util.UploadCallback;

class DynamicUploadResultCallback implements UploadCallback {

	final GroupNewDynamicActivity activity;

	DynamicUploadResultCallback(GroupNewDynamicActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(boolean error, Object object) {
		// Without an error, the object is cast to the uploaded URL list and appended to picUrls
		// before the post is sent.
		if (!error) {
			ArrayList<String> urlList = (ArrayList<String>) object;
			activity.picUrls.addAll(urlList);
			activity.sendDynamic();
		} else {
			ToastUtils.showLongToast(activity.mActitity, "上传动态失败,请检查网络！");
			activity.removeLoadingDialog();
			activity.finish();
		}
	}
}
