/*
 * Part of the stand-in for the app's REST server (see StubServer): time stamps in the format the
 * app's parsers read ("yyyy-MM-dd HH:mm:ss").
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Clock {
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
