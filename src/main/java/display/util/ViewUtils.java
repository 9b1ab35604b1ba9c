/*
 * Converts density-independent lengths to whole device pixels using the screen density.
 */
package display.util;

import android.content.Context;

public class ViewUtils {
    /**
     * Density-independent pixels to pixels, rounded to the nearest whole pixel.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5
        // = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
