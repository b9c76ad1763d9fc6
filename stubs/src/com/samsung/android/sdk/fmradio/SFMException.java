// Stand-in for the Samsung FM radio SDK (a device, not rebuilt): an error with the SDK's code.
package com.samsung.android.sdk.fmradio;

public class SFMException extends RuntimeException {
    private final int errorCode;

    public SFMException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
