// Stand-in for the Facebook Audience Network AdError, as AdsManager and FacebookErrorRunnable read it.
package com.facebook.ads;

public class AdError {
    static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
