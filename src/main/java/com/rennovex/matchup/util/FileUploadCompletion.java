/*
 * Completion handler for one image in a multi-image upload. A success records the key and advances
 * the owner's shared uploadIndex. When the index reaches the list size, as at 3 of 3, the full key
 * list goes to the callback; otherwise the next image's thread is started. Any failure stops the
 * sequence with error=true and null.
 */
package com.rennovex.matchup.util;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class FileUploadCompletion implements UpCompletionHandler {

	final FileUploadThread thread;

	FileUploadCompletion(FileUploadThread fileUploadThread) {
		thread = fileUploadThread;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject res) {
		if (info.isOK()) {

			thread.owner.uploadedKeys.add(key);

			thread.owner.uploadIndex++;

			if (thread.owner.uploadIndex == thread.uris.size()) {

				thread.callback.onResult(false, thread.owner.uploadedKeys);
			} else {
				thread.owner.startFileUpload(thread.uris, thread.token,
						thread.keyPrefix, thread.callback, thread.context);
			}

		} else {
			thread.callback.onResult(true, null);
		}
	}
}
