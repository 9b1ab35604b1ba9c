// Stand-in for Facebook Audience Network (com.facebook.ads): a plain stand-in that lets the app run,
// since the ad service cannot be had here. No network: ads load at once and have no images.
package com.facebook.ads;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
