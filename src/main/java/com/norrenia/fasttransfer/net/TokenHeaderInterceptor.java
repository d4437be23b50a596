/*
 * Adds the helper's current token as the "token" header on each request through the OkHttp chain.
 * The token is read again for every request, so a new token applies from the next call.
 */
package com.norrenia.fasttransfer.net;

import com.norrenia.fasttransfer.ImageTextFastPassInitHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the token the helper holds in the request header "token".
 */
public class TokenHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = ImageTextFastPassInitHelper.createImageTextFastPassInitHelper().getCurrentToken();
        Request request = chain.request();
        if (token != null) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
