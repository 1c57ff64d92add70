/*
 * Uploads the image at the owner's current uploadIndex. It resolves the Uri to a file, decodes a
 * sampled bitmap, rotates it by its EXIF orientation, compresses it to JPEG bytes and puts them to
 * the UploadManager with FileUploadCompletion, which then starts the next image's thread. The
 * shared index is read here and advanced only by the completion handler, so one image is processed
 * at a time.
 */
package com.rennovex.matchup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.rennovex.matchup.bean.UserInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;

import mobile.framework.utils.bitmap.BitmapUtils;

class FileUploadThread extends Thread {
	final ImageUploader owner;
	final Context context;
	final List uris;
	final String keyPrefix;
	final String token;
	final UploadCallback callback;

	FileUploadThread(ImageUploader imageUploader,
			Context context, List uris, String prefixKey,
			String token, UploadCallback uploadCallback) {
		owner = imageUploader;
		this.context = context;
		this.uris = uris;
		keyPrefix = prefixKey;
		this.token = token;
		callback = uploadCallback;
	}

	@Override
	public void run() {
		try {
			File imgFile = BitmapUtils.uriToFile(context,
					(Uri) uris.get(owner.uploadIndex));

			Bitmap bitmap = BitmapUtils.decodeSampledUri(context,
					Uri.fromFile(imgFile));
			bitmap = BitmapUtils.rotateBitmapByExif(imgFile.getAbsolutePath(),
					bitmap);

			long nowTime = System.currentTimeMillis();
			// The index is added to the timestamp, so image 2 at time 1000 gets the suffix 1002.
			String postfixKey = keyPrefix + UserInfo.getUserId(context) + "-"
					+ (nowTime + owner.uploadIndex);

			byte[] minifiedImage = BitmapUtils.compressJpegBelow150Kb(bitmap);

			owner.uploadManager.put(minifiedImage, postfixKey, token,
					new FileUploadCompletion(this), null);

		} catch (IOException e) {
			// Only IOException is caught here; it ends the sequence with error=true and null.
			callback.onResult(true, null);
			e.printStackTrace();
		}
	}

}
