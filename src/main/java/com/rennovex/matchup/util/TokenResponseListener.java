/*
 * Handles the token reply for a multi-image upload. The JSON is parsed with Gson into
 * QiniuTokenEntity, and on errCode 0 the token starts the first image through
 * ImageUploader.startFileUpload. A non-zero code, or any exception such as a missing result or
 * data object, reports error=true and null.
 */
package com.rennovex.matchup.util;

import android.content.Context;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.QiniuTokenEntity;

import java.util.ArrayList;
import java.util.List;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class TokenResponseListener implements Response.Listener<JSONObject> {
	final ImageUploader owner;
	final List uris;
	final String keyPrefix;
	final UploadCallback callback;
	final Context context;

	TokenResponseListener(ImageUploader imageUploader,
			List uris, String prefixKey,
			UploadCallback uploadCallback,Context context) {
		owner = imageUploader;
		this.uris = uris;
		keyPrefix = prefixKey;
		callback = uploadCallback;
		this.context = context;
	}

	@Override
	public void onResponse(JSONObject response) {

		Logger.info("---", "---------getQiniuTokenData: "+response.toString());

		try {
			Gson gson = new Gson();

			QiniuTokenEntity qiniuTokenEntity = gson.fromJson(response.toString(),
					QiniuTokenEntity.class);

			if (qiniuTokenEntity.getResult().getErrCode() == 0) {
				String token = qiniuTokenEntity.getData().getToken();

				// A fresh list is created before the first upload, because FileUploadCompletion
				// appends each key to it and returns it whole.
				owner.uploadedKeys = new ArrayList<String>();
				owner.startFileUpload(uris, token, keyPrefix, callback,context);
			} else {
				callback.onResult(true, null);
			}
		} catch (Exception e) {

			callback.onResult(true, null);

		}

	}
}
