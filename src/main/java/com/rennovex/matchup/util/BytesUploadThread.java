/*
 * Runs one byte-array upload off the calling thread by passing data, key and token to the owner's
 * UploadManager, which startBytesUpload creates before starting this thread; BytesUploadCompletion
 * reports the outcome.
 */
package com.rennovex.matchup.util;

class BytesUploadThread extends Thread {
	final ImageUploader owner;
	final byte[] data;
	final String token;
	final String key;
	final UploadCallback callback;

	BytesUploadThread(ImageUploader imageUploader,
			byte[] minifiedImageData, String token, String postfixKey,
			UploadCallback uploadCallback) {
		owner = imageUploader;
		data = minifiedImageData;
		this.token = token;
		key = postfixKey;
		callback = uploadCallback;
	}

	@Override
	public void run() {
		owner.uploadManager.put(data, key, token,
				new BytesUploadCompletion(this), null);
	}
}
