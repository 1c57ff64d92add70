/*
 * Reads and writes single values in the context's default SharedPreferences. Each put call opens
 * its own editor and commits it synchronously, so several puts mean several separate writes, not
 * one grouped change. Getters come in pairs per type: one with a fixed fallback of zero, false or
 * an empty string, and one taking the fallback from the caller.
 */
package mobile.framework.utils.bitmap;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    public static void putInt2(Context context, String strKey, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();
        editor.putInt(strKey, value);
        // commit blocks until the write finishes and returns whether it succeeded; that result is
        // discarded here, so callers cannot learn the outcome.
        editor.commit();
    }

    public static void putBoolean2(Context context, String strKey, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();
        editor.putBoolean(strKey, value);
        editor.commit();
    }

    public static void putFloat2(Context context, String strKey, float value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();
        editor.putFloat(strKey, value);
        editor.commit();
    }

    public static void putString2(Context context, String strKey, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();
        editor.putString(strKey, value);
        editor.commit();
    }

    public static void putLong2(Context context, String strKey, long value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();
        editor.putLong(strKey, value);
        editor.commit();
    }

    /**
     * Returns 0 when the key is absent; if the key holds a value of another type,
     * SharedPreferences throws ClassCastException, as it does for every getter here.
     */
    public static int getInt3(Context context, String strKey) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getInt(strKey, 0);
    }

    /**
     * Same lookup as getInt3, but with the caller's fallback for an absent key.
     */
    public static int getInt2(Context context, String strKey, int nDefault) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getInt(strKey, nDefault);
    }

    public static boolean getBoolean3(Context context, String strKey) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getBoolean(strKey, false);
    }

    public static boolean getBoolean2(Context context, String strKey,
            boolean bDefault) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getBoolean(strKey, bDefault);
    }

    /**
     * Falls back to 0 for an absent key; getFloat3 is the variant that takes a caller-supplied
     * fallback.
     */
    public static float getFloat2(Context context, String strKey) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getFloat(strKey, 0);
    }

    public static float getFloat3(Context context, String strKey, float value) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getFloat(strKey, value);
    }

    /**
     * An absent key yields an empty string, not null; getString3 can return null if null is passed
     * as its fallback.
     */
    public static String getString2(Context context, String strKey) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getString(strKey, "");
    }

    public static String getString3(Context context, String strKey,
            String strDefault) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getString(strKey, strDefault);
    }

    /**
     * An absent key yields 0, so a stored 0 and a missing entry cannot be told apart; getLong3
     * lets the caller pick a distinguishing fallback.
     */
    public static long getLong2(Context context, String strKey) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getLong(strKey, 0);
    }

    public static long getLong3(Context context, String strKey, long nDefault) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        return preference.getLong(strKey, nDefault);
    }

}
