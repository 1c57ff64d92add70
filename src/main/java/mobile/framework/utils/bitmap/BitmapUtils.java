/*
 * The Glide loaders route every remote image value through toUrl and choose a look with one of the
 * transformations defined below: circle, rounded square or blur, each with its own cache id. The
 * Uri loaders skip toUrl, because a picked photo is already local. For uploads, the helpers turn a
 * picked Uri into a file or into a bitmap decoded near 1280 px, turn the image upright from its
 * EXIF data, and compress it to JPEG under a byte limit.
 */
package mobile.framework.utils.bitmap;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennovex.matchup.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mobile.framework.utils.config.ServerUrls;

/**
 * Loads images into views with Glide (an image value is either a full URL or the key of an
 * uploaded file, served under ServerUrls.FILE_BASE_URL) and prepares picked photos for upload.
 */
public class BitmapUtils {
	/**
	 * Target for the longer side in the sample-size loop of decodeSampledUri.
	 */
	private static final int MAX_SIDE = 1280;

	/** The URL of an image value: full URLs stay, keys of uploaded files get the file host. */
	public static String toUrl(String image) {
		// A value starting with "http" covers both http and https URLs and passes through, as do
		// null and "", so Glide gets them unchanged. A key such as "avatar/1.jpg" becomes
		// FILE_BASE_URL + "avatar/1.jpg".
		if (image == null || image.length() == 0 || image.startsWith("http")) {
			return image;
		}
		return ServerUrls.FILE_BASE_URL + image;
	}

	public static void loadImage(Context context, String url, ImageView view) {
		Glide.with(context).load(toUrl(url)).placeholder(R.drawable.icon).into(view);
	}

	public static void loadAvatar(Context context, String url, ImageView view) {
		// asBitmap is needed because the transformations below work on Bitmaps.
		Glide.with(context).load(toUrl(url)).asBitmap().placeholder(R.drawable.icon)
				.transform(new CircleTransformation(context)).into(view);
	}

	public static void loadGroupRoundAvatar(Activity activity, String url, ImageView view) {
		loadAvatar(activity, url, view);
	}

	/** A square image with corners rounded by radius dp. */
	public static void loadSquareImage(Context context, String url, ImageView view, int radius) {
		// radius is given in dp and converted here: 8 dp at density 3.0 gives (int)(24 + 0.5) = 24
		// px.
		Glide.with(context).load(toUrl(url)).asBitmap().placeholder(R.drawable.icon)
				.transform(new RoundTransformation(context, DensityUtil.dip2px(context, radius))).into(view);
	}

	/** The image blurred, as a background. */
	public static void loadBlurredBackground(Activity activity, String url, ImageView view) {
		// There is no placeholder, so the view keeps its current content until the blurred image
		// arrives.
		Glide.with(activity).load(toUrl(url)).asBitmap().transform(new BlurTransformation(activity)).into(view);
	}

	/** Loads the image as a Drawable into target, which hears when it arrives. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void loadImageWithListener(Activity activity, String url, SimpleTarget target) {
		Glide.with(activity).load(toUrl(url)).into(target);
	}

	public static void loadUriImage(Context context, Uri uri, ImageView view) {
		Glide.with(context).load(uri).into(view);
	}

	public static void loadAvatarUri(Activity activity, Uri uri, ImageView view) {
		Glide.with(activity).load(uri).asBitmap().transform(new CircleTransformation(activity)).into(view);
	}

	/** A bitmap from the app's assets, or null when the file can't be read. */
	public static Bitmap loadAssetBitmap(Context context, String path) {
		InputStream in = null;
		try {
			in = context.getAssets().open(path);
			// decodeStream returns null for data it cannot decode, so a caller can get null
			// without any IOException.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Logger.error("BitmapUtils", "loadAssetBitmap " + path + ": " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(Resources.getSystem(), bitmap);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			// Returns the drawable's own bitmap, not a copy, so changing or recycling it affects
			// the drawable.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable without an intrinsic size, such as a colour drawable, reports -1 and is
		// rendered into 1x1.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/** The largest centred circle of source, on a transparent square. */
	public static Bitmap circleCrop(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// Shifts the source so its centre meets the square's centre: a 300x200 source gives size
		// 200 and an offset of (-50, 0).
		matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return result;
	}

	/** The picked content as a file: file Uris as they are, others copied to the cache folder. */
	public static File uriToFile(Context context, Uri uri) throws IOException {
		// A file Uri is used in place and nothing is copied; any other scheme goes through the
		// content resolver.
		if ("file".equals(uri.getScheme())) {
			return new File(uri.getPath());
		}
		// The timestamp keeps successive picks apart, and the name ends in .jpg whatever the
		// content is.
		File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
		InputStream in = context.getContentResolver().openInputStream(uri);
		// A null stream is turned into an IOException, so the caller has a single failure path.
		if (in == null) {
			throw new IOException("cannot open " + uri);
		}
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
			out.close();
		}
		return file;
	}

	/** Decodes the image with a sample size that keeps its longer side near 1280 px. */
	public static Bitmap decodeSampledUri(Context context, Uri uri) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size, and no pixels are allocated.
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int sample = 1;
		// Doubles the sample while the halved longer side still reaches 1280. A 4000x3000 photo
		// gets 2 (4000/2 = 2000 ≥ 1280, then 4000/4 = 1000 stops the loop) and decodes to about
		// 2000x1500. A longer side under 2560 px keeps a sample of 1.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		in = context.getContentResolver().openInputStream(uri);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap == null) {
				throw new IOException("not an image: " + uri);
			}
			return bitmap;
		} finally {
			in.close();
		}
	}

	public static void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			// Uses a fixed quality of 90 and overwrites any existing file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}

	/** Turns the bitmap upright as the photo's EXIF orientation says. */
	public static Bitmap rotateBitmapByExif(String path, Bitmap bitmap) {
		int degrees = 0;
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations are handled; mirrored orientations keep degrees at 0
			// and the bitmap comes back unchanged.
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degrees = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degrees = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degrees = 270;
			}
		} catch (IOException e) {
			// An unreadable EXIF block leaves the bitmap as it was.
			return bitmap;
		}
		if (degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Returns a new, filtered, rotated bitmap. The input is not recycled here, so the caller
		// holds both.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static byte[] compressJpegBelow100Kb(Bitmap bitmap) {
		return compressJpegBelow(bitmap, 100 * 1024);
	}

	public static byte[] compressJpegBelow150Kb(Bitmap bitmap) {
		return compressJpegBelow(bitmap, 150 * 1024);
	}

	/** JPEG bytes, with the quality lowered step by step until they fit in maxBytes. */
	private static byte[] compressJpegBelow(Bitmap bitmap, int maxBytes) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality steps 90, 80, ... down to 10 at most, for nine compressions. If quality 10 is
		// still over maxBytes, those bytes are returned anyway.
		while (out.size() > maxBytes && quality > 10) {
			quality -= 10;
			// reset reuses the buffer and drops the previous attempt's bytes.
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}

	static class CircleTransformation extends BitmapTransformation {
		CircleTransformation(Context context) {
			super(context);
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			// outWidth, outHeight and the pool are unused, and the circle is as wide as the
			// shorter side of the source.
			return circleCrop(toTransform);
		}

		@Override
		public String getId() {
			// Glide keys its cache on this id, so a changed look needs a changed id.
			return "circle";
		}
	}

	static class RoundTransformation extends BitmapTransformation {
		private final int radius;

		RoundTransformation(Context context, int radius) {
			super(context);
			this.radius = radius;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			// radius is already in px here, converted from dp by loadSquareImage.
			new Canvas(result).drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), radius, radius, paint);
			return result;
		}

		@Override
		public String getId() {
			// The radius is part of the id, so each radius is cached separately.
			return "round" + radius;
		}
	}

	/** A soft blur: the image shrunk to an eighth and drawn back up with filtering. */
	static class BlurTransformation extends BitmapTransformation {
		BlurTransformation(Context context) {
			super(context);
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			// An 800x600 image is reduced to 100x75, and a side under 8 px is held at 1.
			Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(toTransform.getWidth() / 8, 1),
					Math.max(toTransform.getHeight() / 8, 1), true);
			// Filtered scaling back to the original size spreads out the lost detail, which gives
			// the blur.
			return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
		}

		@Override
		public String getId() {
			return "blur";
		}
	}
}
