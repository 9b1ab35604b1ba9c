// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): a plain stand-in that lets the app
// run, since the analytics service cannot be had here. It reports nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
