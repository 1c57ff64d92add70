/*
 * Stores strings as UTF-8 files in an "acache" folder under the app's cache directory, one file
 * per key, through one lazily created shared instance. put overwrites the key's file and
 * getAsString reads it back whole; get is the same lookup. Write failures are only logged, and a
 * read failure gives null, the same answer as a missing key.
 */
package com.rennovex.matchup.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import mobile.framework.utils.bitmap.Logger;

/**
 * A small string cache in the app's cache folder: one file per key, kept between starts.
 */
public class CacheManager {
	private static CacheManager instance;
	private final File cacheDir;

	private CacheManager(Context context) {
		cacheDir = new File(context.getCacheDir(), "acache");
		cacheDir.mkdirs();
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context.getApplicationContext());
		}
		return instance;
	}

	public static CacheManager get(Context context) {
		return getInstance(context);
	}

	public void put(String key, String value) {
		FileOutputStream out = null;
		try {
			// FileOutputStream truncates an existing file, so a put replaces the old value instead
			// of appending to it.
			out = new FileOutputStream(new File(cacheDir, key));
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			Logger.error("CacheManager", "put " + key + ": " + e);
		} finally {
			close(out);
		}
	}

	/** The cached string, or null when nothing is cached under key. */
	public String getAsString(String key) {
		File file = new File(cacheDir, key);
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from the file length, and the loop keeps reading because a
			// single read may return fewer bytes; an early end of stream stops it, and only the
			// bytes read are decoded.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int count = in.read(data, read, data.length - read);
				if (count < 0) {
					break;
				}
				read += count;
			}
			return new String(data, 0, read, "UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	public String get(String key) {
		return getAsString(key);
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
