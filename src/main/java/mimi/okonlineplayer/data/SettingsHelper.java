/*
 * Reads and writes the play mode as an int flag under the key "musicModelFlag" through
 * FlagPreferences; 0 is returned when nothing is saved.
 */
package mimi.okonlineplayer.data;

import android.content.Context;

import mimi.okonlineplayer.prefs.FlagPreferences;

public class SettingsHelper {
    public static int getPlayMode(Context context) {
        return FlagPreferences.loadFlag(context,
                "musicModelFlag", 0);
    }

    public static void setPlayMode(Context context, int mode) {
        FlagPreferences.saveFlag(context,
                "musicModelFlag", mode);
    }
}
