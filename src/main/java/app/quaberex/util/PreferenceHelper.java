/*
 * Reads and writes typed key-value pairs in one SharedPreferences file, with a getter and a setter
 * for each primitive type plus String. Setters commit synchronously and return commit's success
 * flag; clear also commits but discards that result.
 */
package app.quaberex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the single private "quaberex" preferences file. Every call resolves the
 * application context first.
 */
public class PreferenceHelper {
    /**
     * Each call builds a new editor, and its edits persist only once commit or apply runs on it.
     */
    protected static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context.getApplicationContext()).edit();
    }

    /**
     * The same file name yields the same shared instance within the process, so reads see earlier
     * commits.
     */
    protected static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("quaberex", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, not only keys written through this class.
     */
    public static void clear(Context context) {
        getPrefs(context.getApplicationContext()).edit().clear().commit();
    }

    /**
     * Each getter returns defValue when the key is absent; reading a key stored under a different
     * type throws ClassCastException.
     */
    public static boolean getPreferenceBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context.getApplicationContext()).getBoolean(key, defValue);
    }

    public static float getPreferenceFloat(Context context, String key, float defValue) {
        return getPrefs(context.getApplicationContext()).getFloat(key, defValue);
    }

    public static int getPreferenceInt(Context context, String key, int defValue) {
        return getPrefs(context.getApplicationContext()).getInt(key, defValue);
    }

    public static long getPreferenceLong(Context context, String key, long defValue) {
        return getPrefs(context.getApplicationContext()).getLong(key, defValue);
    }

    public static String getPreferenceString(Context context, String key, String defValue) {
        return getPrefs(context.getApplicationContext()).getString(key, defValue);
    }

    /**
     * commit blocks the calling thread until the write finishes and returns false if it fails.
     */
    public static boolean setPreferenceBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context.getApplicationContext());
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean setPreferenceFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = getEditor(context.getApplicationContext());
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static boolean setPreferenceInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context.getApplicationContext());
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean setPreferenceLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context.getApplicationContext());
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * Passing a null value removes the key, just as remove would.
     */
    public static boolean setPreferenceString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context.getApplicationContext());
        editor.putString(key, value);
        return editor.commit();
    }
}
