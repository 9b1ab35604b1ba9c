// Stand-in for Facebook Audience Network (com.facebook.ads): a plain stand-in that lets the app run,
// since the ad service cannot be had here. No network: ads load at once and have no images.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    /** An ad image; the stand-in's ads have none. */
    public static class Image {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdListener listener;
    private View view;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports the ad loaded, on the main thread. */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    /** The title is the placement id. */
    public String getAdTitle() {
        return placementId;
    }

    public String getAdSubtitle() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    /** Keeps the view that shows the ad. */
    public void registerViewForInteraction(View view) {
        // Only the view is kept. Unlike the real SDK, no click or impression tracking is attached,
        // so onAdClicked and onLoggingImpression never come.
        this.view = view;
    }

    /** Nothing is downloaded: with no image the view stays as it is. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }
}
