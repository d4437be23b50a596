package com.ds.http.exception;

/**
 * A failed request as the observers see it: the HTTP code (or -1 when no answer came) and a
 * message to show.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
