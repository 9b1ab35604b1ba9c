// Stand-in for Facebook Audience Network (com.facebook.ads): a plain stand-in that lets the app run,
// since the ad service cannot be had here. No network: ads load at once and have no images.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** An empty view: it shows nothing and takes no room. */
public class AdChoicesView extends LinearLayout {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        // Both arguments are ignored; the real AdChoicesView shows the ad's AdChoices icon.
        super(context);
    }
}
