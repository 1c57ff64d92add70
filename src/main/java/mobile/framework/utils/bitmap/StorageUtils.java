/*
 * Reports whether external storage is currently in the mounted state.
 */
package mobile.framework.utils.bitmap;

public class StorageUtils {
	public static boolean isExternalStorageMounted() {
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
}
