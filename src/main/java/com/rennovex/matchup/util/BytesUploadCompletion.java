/*
 * Completion handler for a byte-array upload: a successful response passes the stored key to the
 * thread's callback with error=false, and any failure reports error=true and null.
 */
package com.rennovex.matchup.util;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class BytesUploadCompletion implements UpCompletionHandler {

	final BytesUploadThread thread;

	BytesUploadCompletion(BytesUploadThread bytesUploadThread) {

		thread = bytesUploadThread;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject res) {
		if (info.isOK()) {
			thread.callback.onResult(false, key);
		} else {
			thread.callback.onResult(true, null);
		}
	}
}
