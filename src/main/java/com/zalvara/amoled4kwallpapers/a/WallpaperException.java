/*
 * Checked exception that carries an ErrorInfo; every constructor chains to the last one, which
 * takes the exception message from error.getMessage(), so error must not be null.
 */
package com.zalvara.amoled4kwallpapers.a;

public class WallpaperException extends Exception {

    ErrorInfo error;

    public WallpaperException(int errorCode, String detailMessage) {
        this(new ErrorInfo(errorCode, detailMessage));
    }

    public WallpaperException(int errorCode, String detailMessage, Exception cause) {
        this(new ErrorInfo(errorCode, detailMessage), cause);
    }

    public WallpaperException(ErrorInfo error) {
        this(error, null);
    }

    public WallpaperException(ErrorInfo error, Exception cause) {
        super(error.getMessage(), cause);
        this.error = error;
    }

    public ErrorInfo getError() {
        return error;
    }

}
