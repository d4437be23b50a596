package com.norrenia.core.exception;

/**
 * A failed request: the HTTP code (0 when none came back) and the reason.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
