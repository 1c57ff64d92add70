/*
 * Supplies app settings as strings and typed values through static lookups. Each lookup checks JVM
 * system properties before the built-in defaults table that the static initializer fills, and then
 * expands any {name} references in the value it found. The int and long getters turn a missing or
 * unparsable value into -1, and the boolean getter turns it into false.
 */
package mobile.framework.utils.config;

import java.security.AccessControlException;
import java.util.Properties;

/**
 * 处理 app 配置文件
 * 
 * 
 */

public class AppConfig
{
	private static Properties properties;
	static
	{
		loadDefaults();
	}

	/**
	 * Builds a fresh table on each call, so a second call discards anything added to the previous
	 * one.
	 */
	static void loadDefaults()
	{
		properties = new Properties();
		properties.setProperty("app.debug", "false");
		properties.setProperty("app.http.useSSL", "false");
		properties.setProperty("app.http.connectionTimeout", "20000");
		properties.setProperty("app.http.readTimeout", "120000");
		properties.setProperty("app.http.retryCount", "3");
		properties.setProperty("app.http.retryIntervalSecs", "10");
		properties.setProperty("app.async.numThreads", "1");
	}

	public static boolean isHttpsEnabled()
	{
		return getBoolean("app.http.useSSL");
	}

	public static String getProtocolPrefix()
	{
		// ServerUrls stores this prefix in its constants once, so a later change to
		// app.http.useSSL doesn't reach those URLs.
		return isHttpsEnabled() ? "https://" : "http://";
	}

	/**
	 * default: mills seconds
	 * 
	 * @return
	 */
	public static int getConnectTimeout()
	{
		return getInt("app.http.connectionTimeout");
	}

	public static int getConnectTimeout(int defaultValue)
	{
		return getInt("app.http.connectionTimeout", defaultValue);
	}

	/**
	 * default: mills seconds
	 * 
	 * @return
	 */
	public static int getReadTimeout()
	{
		return getInt("app.http.readTimeout");
	}

	public static int getReadTimeout(int defaultValue)
	{
		return getInt("app.http.readTimeout", defaultValue);
	}

	public static int getRetryCount()
	{
		return getInt("app.http.retryCount");
	}

	public static int getRetryCount(int defaultValue)
	{
		return getInt("app.http.retryCount", defaultValue);
	}

	public static int getRetryIntervalSecs()
	{
		return getInt("app.http.retryIntervalSecs");
	}

	public static int getRetryIntervalSecs(int defaultValue)
	{
		return getInt("app.http.retryIntervalSecs", defaultValue);
	}

	public static boolean getBoolean(String name)
	{
		// Boolean.valueOf is true only for "true" in any letter case, so a missing setting gives
		// false.
		return Boolean.valueOf(getString(name));
	}

	public static int getInt(String name)
	{
		String value = getString(name);
		// Integer.parseInt also throws NumberFormatException for null, so a missing value and a
		// malformed value both end as -1.
		int result = -1;
		try
		{
			result = Integer.parseInt(value);
		}
		catch (NumberFormatException nfe)
		{
		}
		return result;
	}

	public static int getInt(String name, int defaultValue)
	{
		// The default becomes the system-property default, so once one is passed the built-in
		// table is never consulted. With no system property set, getConnectTimeout(5000) gives
		// 5000 rather than 20000, while a malformed value still gives -1.
		String value = getString(name, String.valueOf(defaultValue));
		int result = -1;
		try
		{
			result = Integer.parseInt(value);
		}
		catch (NumberFormatException nfe)
		{
		}
		return result;
	}

	public static long getLong(String name)
	{
		String value = getString(name);
		long result = -1;
		try
		{
			result = Long.parseLong(value);
		}
		catch (NumberFormatException nfe)
		{
		}
		return result;
	}

	public static String getString(String name)
	{
		return getString(name, null);
	}

	public static String getString(String name, String defaultValue)
	{
		String value;
		try
		{
			value = System.getProperty(name, defaultValue);
			// Falls back to the built-in defaults, then to the system property
			// named by "<name>.fallback"
			if (value == null)
			{
				value = properties.getProperty(name);
			}
			if (value == null)
			{
				String fallBack = properties.getProperty(name + ".fallback");
				if (fallBack != null)
				{
					value = System.getProperty(fallBack);
				}
			}
		}
		catch (AccessControlException ace)
		{
			// When a security manager denies property access, only defaultValue is used and the
			// built-in table is skipped.
			value = defaultValue;
		}
		return resolveReferences(value);
	}

	/**
	 * This method will resolve property values that reference other properties.
	 * Value should have property names enclosed in {}.
	 */
	private static String resolveReferences(String value)
	{
		if (value != null)
		{
			int start = value.indexOf("{", 0);
			if (-1 != start)
			{
				int end = value.indexOf("}", start);
				if (end > start + 1)
				{
					// The braces must enclose at least one character
					String label = value.substring(start + 1, end);
					if (label.length() > 0)
					{
						String replacement = value.substring(0, start);
						replacement += getString(label);
						replacement += value.substring(end + 1);
						// An unchanged string, as when a label's value is that same {label}, ends
						// the recursion.
						if (!replacement.equals(value))
						{
							value = resolveReferences(replacement);
						}
					}
				}
			}
		}
		return value;
	}

	/**
	 * Returns the number of worker threads for asynchronous execution
	 * 
	 * default value is 1
	 */
	public static int getAsyncThreadCount()
	{
		return getInt("app.async.numThreads");
	}

	/**
	 * enables debug mode
	 * 
	 * default value is false
	 */
	public static boolean isDebugEnabled()
	{
		return getBoolean("app.debug");
	}
}
