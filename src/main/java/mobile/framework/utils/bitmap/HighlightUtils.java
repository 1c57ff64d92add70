package mobile.framework.utils.bitmap;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.rennovex.matchup.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Text helpers: empty checks, keyword highlighting, distance texts, asset text.
 */
public class HighlightUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Marks every occurrence of keyword in text (case ignored) in the app's main colour.
	 */
	public static CharSequence highlight(Context context, String text, String keyword) {
		if (isEmpty(text)) {
			return "";
		}
		SpannableString span = new SpannableString(text);
		if (isEmpty(keyword)) {
			return span;
		}
		int color = ContextCompat.getColor(context, R.color.main_color);
		String lower = text.toLowerCase(Locale.getDefault());
		String key = keyword.toLowerCase(Locale.getDefault());
		int index = lower.indexOf(key);
		while (index >= 0) {
			span.setSpan(new ForegroundColorSpan(color), index, index + key.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			index = lower.indexOf(key, index + key.length());
		}
		return span;
	}

	/** URL-encodes a path segment or query value as UTF-8. */
	public static String encode(String str) {
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}

	/** The distinct entries of list, in their first order. */
	public static ArrayList<String> convertList(ArrayList<String> list) {
		ArrayList<String> result = new ArrayList<String>();
		for (String item : list) {
			if (!result.contains(item)) {
				result.add(item);
			}
		}
		return result;
	}

	/** Metres below 1 km ("850m"), else kilometres with one decimal ("3.2km"). */
	public static String formatDistance(float distance) {
		if (distance < 1000) {
			return (int) distance + "m";
		}
		return String.format(Locale.CHINA, "%.1fkm", distance / 1000);
	}

	/** The distance in the main colour, as HTML for Html.fromHtml. */
	public static String highlightDistance(float distance) {
		return "<font color='#33cb99'>" + formatDistance(distance) + "</font>";
	}

	/** A friend's distance is shown highlighted. */
	public static String formatFriendDistance(float distance) {
		return highlightDistance(distance);
	}

	public static String distanceToString(float distance) {
		return formatDistance(distance);
	}

	/** The whole text of an asset file (UTF-8), or "" when it can't be read. */
	public static String readAssetText(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			Logger.error("HighlightUtils", "readAssetText " + fileName + ": " + e);
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static String readAsset(Context context, String fileName) {
		return readAssetText(context, fileName);
	}
}
