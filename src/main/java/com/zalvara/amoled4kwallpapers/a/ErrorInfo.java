package com.zalvara.amoled4kwallpapers.a;

/**
 * An error code with its detail message, carried by WallpaperException.
 */
public class ErrorInfo {

    int errorCode;
    String detailMessage;

    public ErrorInfo(int errorCode, String detailMessage) {
        this.errorCode = errorCode;
        this.detailMessage = detailMessage;
    }

    /**
     * Only the detail message. The error code is not part of it.
     */
    public String getMessage() {
        return detailMessage;
    }
}
