package mimi.okonlineplayer.data;

import android.content.Context;

import mimi.okonlineplayer.prefs.FlagPreferences;

public class SettingsHelper {
    /**
     * Returns 0 when musicModelFlag has never been saved.
     */
    public static int getMusicModel(Context context) {
        return FlagPreferences.loadFlag(context,
                "musicModelFlag", 0);
    }

    public static void setMusicModel(Context context, int flag) {
        FlagPreferences.saveFlag(context,
                "musicModelFlag", flag);
    }
}
