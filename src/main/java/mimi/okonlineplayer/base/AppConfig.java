/*
 * Builds the query suffix for track searches from the current client id, and formats playback
 * times.
 */
package mimi.okonlineplayer.base;

import java.util.Locale;

public class AppConfig {
    /**
     * The track service's client id; H5View sets it from the remote config key "sc".
     */
    public static String clientId = "";

    /**
     * Appended to every track search address.
     */
    public static String getChartQuery() {
        return "&client_id=" + clientId + "&limit=20";
    }

    /**
     * Milliseconds as "m:ss".
     */
    public static String formatTime(int ms) {
        // Integer division drops the leftover ms: 125900 gives 125 seconds, shown as 2:05.
        int seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
