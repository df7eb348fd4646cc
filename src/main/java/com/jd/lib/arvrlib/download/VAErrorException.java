package com.jd.lib.arvrlib.download;

/**
 * A failed download, with the reason.
 */
public class VAErrorException extends Exception {

    public VAErrorException(String message) {
        super(message);
    }

    public VAErrorException(Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
    }
}
