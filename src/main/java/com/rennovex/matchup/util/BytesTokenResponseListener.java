/*
 * Handles the token reply for a single byte-array upload. It parses the JSON into QiniuTokenEntity
 * with Gson, builds the storage key, and hands bytes, token and key to
 * ImageUploader.startBytesUpload, which uploads on a new thread. Every other outcome ends in
 * callback.onResult(true, null).
 */
package com.rennovex.matchup.util;

import android.content.Context;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.QiniuTokenEntity;
import com.rennovex.matchup.bean.UserInfo;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class BytesTokenResponseListener implements Response.Listener<JSONObject> {
	final ImageUploader owner;
	final String keyPrefix;
	final Context context;
	final byte[] data;
	final UploadCallback callback;

	BytesTokenResponseListener(ImageUploader imageUploader,
			String prefixKey, Context context, byte[] minifiedImageData,
			UploadCallback uploadCallback) {
		owner = imageUploader;
		keyPrefix = prefixKey;
		this.context = context;
		data = minifiedImageData;
		callback = uploadCallback;
	}

	@Override
	public void onResponse(JSONObject response) {

		Logger.info("---", "---------getQiniuTokenData: "+response.toString());

		try {
			Gson gson = new Gson();

			QiniuTokenEntity qiniuTokenEntity = gson.fromJson(response.toString(),
					QiniuTokenEntity.class);

			// Only errCode 0 counts as success; a missing result or data object throws and falls
			// into the catch below.
			if (qiniuTokenEntity.getResult().getErrCode() == 0) {
				String token = qiniuTokenEntity.getData().getToken();
				long nowTime = System.currentTimeMillis();
				// The key is prefix, user id, a dash and the current millisecond time: prefix
				// "p-", user "7" and time 1000 give "p-7-1000".
				String postfixKey = keyPrefix + UserInfo.getUserId(context) + "-"
						+ nowTime;

				owner.startBytesUpload(data, token, postfixKey, callback);
			} else {
				callback.onResult(true, null);
			}
		} catch (Exception e) {

			callback.onResult(true, null);

		}

	}
}
