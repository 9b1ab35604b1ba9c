// Stand-in for Facebook Audience Network (com.facebook.ads): a plain stand-in that lets the app run,
// since the ad service cannot be had here. No network: ads load at once and have no images.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
