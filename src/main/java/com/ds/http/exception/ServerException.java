package com.ds.http.exception;

import java.io.IOException;

/**
 * A non-2xx answer: its HTTP code and the server's JSON "message".
 */
public class ServerException extends IOException {
    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
