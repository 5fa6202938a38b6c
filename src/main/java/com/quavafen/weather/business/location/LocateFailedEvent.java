package com.quavafen.weather.business.location;

/**
 * Posted (sticky) when no location could be had; the error type is a LocateFailType.
 */
public class LocateFailedEvent {
    private final int errorType;

    /**
     * The annotation limits callers to LocateFailType values at lint time; nothing checks them at
     * run time.
     */
    public LocateFailedEvent(@LocateFailType int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
