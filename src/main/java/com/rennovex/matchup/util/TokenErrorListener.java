/*
 * Volley error handler for the token request behind ImageUploader.uploadFiles; it reports
 * error=true with a null response to the caller before logging the error.
 */
package com.rennovex.matchup.util;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TokenErrorListener implements Response.ErrorListener {

	final ImageUploader owner;
	final UploadCallback callback;

	TokenErrorListener(ImageUploader imageUploader,
			UploadCallback uploadCallback) {
		owner = imageUploader;
		callback = uploadCallback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		callback.onResult(true, null);
		Log.e("share", "share----VolleyError: "+error.toString());
	}
}
