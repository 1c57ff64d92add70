package mobile.framework.utils.bitmap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's time stamps ("yyyy-MM-dd HH:mm:ss") for display.
 */
public class TimeUtils {
	private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static Date parse(String time) {
		if (time == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA).parse(time);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 相对时间: "刚刚", "n分钟前", "n小时前", "n天前", older ones as a date. An unreadable stamp
	 * is returned as it came.
	 */
	public static String formatTime(String time) {
		Date date = parse(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 7 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return formatDate(time);
	}

	/** The day only, "yyyy-MM-dd". An unreadable stamp is returned as it came. */
	public static String formatDate(String time) {
		Date date = parse(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}
}
