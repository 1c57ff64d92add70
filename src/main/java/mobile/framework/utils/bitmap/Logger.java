/*
 * Wraps Android logging so that every message except those from printInfo is prefixed with the
 * calling class and method, and a fixed default tag replaces a null or omitted one. printMemInfo
 * reports heap figures and, through a reflectively looked-up process method, selected memory
 * lines, all via info.
 */
package mobile.framework.utils.bitmap;

import android.os.Debug;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Logger {
	/**
	 * Default tag used by the single-argument methods and whenever a null tag is passed.
	 */
	public static final String TAG = "sharematchup";

	public static void info(String tag, String log) {
		if (tag == null) {
			tag = TAG;
		}
		Log.i(tag, formatMessage(log));
	}

	public static void error(String tag, String log) {
		if (tag == null) {
			tag = TAG;
		}
		Log.e(tag, formatMessage(log));
	}

	public static void error(String log) {
		Log.e(TAG, formatMessage(log));
	}

	public static void logInfo(String tag, String log) {
		if (tag == null) {
			tag = TAG;
		}
		Log.i(tag, formatMessage(log));
	}

	public static void info(String log) {
		Log.i(TAG, formatMessage(log));
	}

	public static void verbose(String tag, String log) {
		if (tag == null) {
			tag = TAG;
		}
		Log.v(tag, formatMessage(log));
	}

	public static void verbose(String log) {
		Log.v(TAG, formatMessage(log));
	}

	public static void debug(String tag, String log) {
		if (tag == null) {
			tag = TAG;
		}
		Log.d(tag, formatMessage(log));
	}

	public static void debug(String log) {
		Log.d(TAG, formatMessage(log));
	}

	public static void warn(String tag, String log) {
		if (tag == null) {
			tag = TAG;
		}
		Log.w(tag, formatMessage(log));
	}

	public static void warn(String log) {
		Log.w(TAG, formatMessage(log));
	}

	public static void wtf(String log) {
		Log.wtf(TAG, formatMessage(log));
	}

	/**
	 * Writes the text raw at INFO level, without the caller prefix that formatMessage adds.
	 */
	public static void printInfo(String text) {
		Log.println(Log.INFO, TAG, text);
	}

	// Prefixes the message with the class and method name of the logging call's caller
	private static String formatMessage(String message) {
		StackTraceElement[] elements = new Throwable().getStackTrace();
		// Index 0 is formatMessage, index 1 the public Logger method and index 2 its caller, so
		// formatMessage must be called directly from a public method or the wrong frame is named;
		// calls coming from printMemInfo are therefore prefixed Logger.printMemInfo().
		StackTraceElement element = elements[2];
		String callerClassName = element.getClassName();
		// Keeps only the simple name after the last dot, so a.b.Foo yields Foo; with no dot,
		// lastIndexOf gives -1 and the whole name is kept.
		callerClassName = callerClassName.substring(callerClassName
				.lastIndexOf(".") + 1);
		String callerMethodName = element.getMethodName();

		return (callerClassName + "." + callerMethodName + "(): " + message);
	}

	public static void printMemInfo(String tag) {
		// A null tag becomes the literal "null:meminfo" through string concatenation.
		tag = tag + ":meminfo";
		String wrapTag;
		{
			wrapTag = tag;
		}

		info(wrapTag, "printMemInfo:");
		// Integer division truncates: a 268435456-byte maximum prints as 256M.
		info(wrapTag,
				"Max heap size = " + Runtime.getRuntime().maxMemory() / 1024
						/ 1024 + "M");
		info(wrapTag, "Allocate heap size = " + Debug.getNativeHeapAllocatedSize()
				/ 1024 + "K");
		try {
			// Hidden API that parses the requested lines of /proc/meminfo
			Method readProclines = Class.forName("android.os.Process")
					.getMethod("readProcLines", String.class, String[].class,
							long[].class);

			Object[] args = new Object[3];
			String[] memInfoTag = { "MemTotal:", "MemFree:", "Buffers:",
					"Cached:" };
			long[] memInfo = new long[memInfoTag.length];
			memInfo[0] = 30;
			memInfo[1] = -30;

			args[0] = new String("/proc/meminfo");
			args[1] = memInfoTag;
			args[2] = memInfo;

			if (readProclines != null) {
				readProclines.invoke(null, args);
				// Each slot filled by the reflective call is divided by 1024 before being printed
				// with an M suffix; any reflection failure only prints a stack trace and skips
				// these lines.
				for (int i = 0; i < memInfo.length; i++) {
					info(wrapTag, memInfoTag[i] + " = " + memInfo[i] / 1024
							+ "M");
				}
			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
}
