// Stand-in for Google AdMob (com.google.android.gms.ads): a plain stand-in that lets the app run,
// since the ad service cannot be had here. No network: ads load at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial ad. */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id; every unit gets the same stand-in ad. */
    public void setAdUnitId(String unitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads: reports the ad loaded, on the main thread. */
    public void loadAd(AdRequest request) {
        // No ad unit id is needed here, while the real InterstitialAd throws IllegalStateException
        // when loadAd comes before setAdUnitId.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /** Whether the ad is loaded. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows: reports the ad opened and then closed; it is loaded again only after the next load. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        });
    }
}
