package com.duapps.ad;

/** Stand-in for the ad SDK's error, which is not rebuilt. */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
