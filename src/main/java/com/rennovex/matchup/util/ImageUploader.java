package com.rennovex.matchup.util;

import android.content.Context;
import android.net.Uri;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;

import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;

/**
 * Uploads images to Qiniu storage after fetching an upload token from the server. An instance
 * holds per-batch state, so it runs one batch at a time.
 */
public class ImageUploader {

	/**
	 * Index of the next Uri to upload. FileUploadCompletion advances it after each success.
	 */
	int uploadIndex = 0;
	/**
	 * Keys of the files uploaded so far in this batch, in upload order. The list is replaced when
	 * a token arrives.
	 */
	ArrayList<String> uploadedKeys;
	UploadManager uploadManager;

	/** Uploads go to the upload host the settings name (ServerUrls.QINIU_UP_HOST). */
	private static UploadManager newUploadManager() {
		ServiceAddress up = new ServiceAddress(ServerUrls.QINIU_UP_HOST);
		return new UploadManager(new Configuration.Builder().zone(new Zone(up, up)).build());
	}

	/**
	 * 
	 * Discription: Upload the images behind the given Uris one after another.
	 * 
	 * @param uris
	 *            : Uri List of images to be uploaded.
	 * 
	 * @param prefixKey
	 *            : Prefix of the keys of the uploaded images.
	 * 
	 * @param uploadCallback
	 *            : Receives the list of uploaded keys, refer to
	 *            {@link UploadCallback}
	 */
	public void uploadFiles(final List<Uri> uris, final String prefixKey,
			final Context context, final UploadCallback uploadCallback) {

		// One token is fetched per batch and reused for every file in it.
		final String getTokenUrl = ServerUrls.BASE_URL + "v0/qiniu/token/";

		mobile.framework.utils.volley.core.RequestManager.getInstance(context).addRequestWithContext(new LoginAwareJsonRequest(context, 
				getTokenUrl, 
				new TokenResponseListener(this, uris, prefixKey, uploadCallback,context),
				new TokenErrorListener(this, uploadCallback)), 
				context);
	}

	final void startFileUpload(final List<Uri> uris, final String token,
			final String prefixKey, final UploadCallback uploadCallback,
			final Context context) {

		// Created lazily and shared by all uploads from this instance.
		if (uploadManager == null) {
			uploadManager = newUploadManager();
		}

		// Each file is handled on a new thread. The next file starts only after the previous one
		// completes.
		Thread thread = new FileUploadThread(this, context, uris, prefixKey,
				token, uploadCallback);

		thread.start();
	}

	/**
	 * 
	 * Discription: Upload binary file (byte[]).
	 * 
	 * @param minifiedImageData
	 *            : Image data to be uploaded.
	 * 
	 * @param prefixKey
	 *            : Prefix of the key of the uploaded image.
	 * 
	 * @param uploadCallback
	 *            : Receives the uploaded key, refer to {@link UploadCallback}
	 */
	public void uploadBytes(final byte[] minifiedImageData,
			final String prefixKey, final Context context,
			final UploadCallback uploadCallback) {

		final String getTokenUrl = ServerUrls.BASE_URL + "v0/qiniu/token/";

		mobile.framework.utils.volley.core.RequestManager.getInstance(context).addRequestWithContext(new LoginAwareJsonRequest(context,
				getTokenUrl, 
				new BytesTokenResponseListener(this, prefixKey, context, minifiedImageData,uploadCallback),
				new BytesTokenErrorListener(this,uploadCallback)), 
				context);

	}

	void startBytesUpload(final byte[] minifiedImageData,
			final String token, final String postfixKey,
			final UploadCallback uploadCallback) {

		if (uploadManager == null) {
			uploadManager = newUploadManager();
		}

		Thread thread = new BytesUploadThread(this, minifiedImageData, token,
				postfixKey, uploadCallback);

		thread.start();
	}

}
