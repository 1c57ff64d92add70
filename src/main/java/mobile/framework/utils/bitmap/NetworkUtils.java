/*
 * Answers two connectivity questions from the ConnectivityManager: whether any listed network
 * reports itself connected, and whether the active network is Wi-Fi.
 */
package mobile.framework.utils.bitmap;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netinfo;

		// A missing manager or an empty network list falls through to false.
		if (cm != null
				&& ((netinfo = cm.getAllNetworkInfo()) != null && netinfo.length > 0)) {
			for (int i = 0; i < netinfo.length; i++) {
				if (netinfo[i].isConnected()) {
					return true;
				}
			}
		}

		return false;
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetInfo == null) {
				return false;
			}
			// Only a Wi-Fi active network yields true; mobile and every other type end at false.
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				return false;
			}
		}
		return false;
	}
}
