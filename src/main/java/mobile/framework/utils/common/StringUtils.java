package mobile.framework.utils.common;

/**
 * String checks.
 */
public class StringUtils {

	/** True for null and for a string that is empty after trimming. */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
