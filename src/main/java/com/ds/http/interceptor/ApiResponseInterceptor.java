/*
 * Fails the call with the HTTP code and the server's message whenever the answer is unsuccessful,
 * instead of handing the error answer on.
 */
package com.ds.http.interceptor;

import com.ds.http.exception.ServerException;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns a non-2xx answer into a {@link ServerException} carrying the server's "message".
 */
public class ApiResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            return response;
        }
        // The body is read and the response closed before throwing, as nothing later receives it
        // to close; being an IOException, the exception reaches Retrofit as a call failure.
        String body = response.body() == null ? "" : response.body().string();
        response.close();
        throw new ServerException(response.code(), messageOf(body, response.message()));
    }

    /** The "message" of a JSON error body, else the fallback. */
    public static String messageOf(String body, String fallback) {
        try {
            // Malformed JSON, a body that is not an object or a message that is not a plain value
            // throws here and yields the fallback, as does {"message":null}.
            JsonElement message = JsonParser.parseString(body).getAsJsonObject().get("message");
            if (message != null && !message.isJsonNull()) {
                return message.getAsString();
            }
        } catch (RuntimeException ignored) {
        }
        return fallback;
    }
}
