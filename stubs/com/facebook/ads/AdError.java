/*
 * Stand-in for the Facebook Audience Network SDK (stubs/): only the members this project calls, so
 * that its facebook units run where the real SDK and its servers cannot be had. Not the real SDK.
 */
package com.facebook.ads;

public class AdError {
    public static final int INTERNAL_ERROR_CODE = 2001;
    public static final int INVALID_PLACEMENT_CODE = 1011;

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
