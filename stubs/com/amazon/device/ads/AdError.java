/*
 * Stand-in for the Amazon APS SDK (an ad service, not rebuilt here): only what the adapters call.
 */
package com.amazon.device.ads;

public final class AdError {
    public enum ErrorCode { NETWORK_ERROR, REQUEST_ERROR }

    private final ErrorCode code;
    private final String message;

    AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
