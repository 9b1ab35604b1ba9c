/*
 * Stores integer flags in one private preferences file named after the package, looked up again on
 * every call.
 */
package mimi.okonlineplayer.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Integer flags in the app's SharedPreferences, the file named after the package.
 */
public class FlagPreferences {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static int loadFlag(Context context, String key, int defaultValue) {
        // Returns defaultValue when the key has never been saved.
        return preferences(context).getInt(key, defaultValue);
    }

    public static void saveFlag(Context context, String key, int value) {
        // commit blocks until the file is written, unlike apply.
        preferences(context).edit().putInt(key, value).commit();
    }
}
