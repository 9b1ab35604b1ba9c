// Stand-in for Google AdMob (com.google.android.gms.ads): a plain stand-in that lets the app run,
// since the ad service cannot be had here. No network: ads load at once.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
