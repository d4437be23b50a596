/*
 * Sends the clue page's GET requests and hands each result back on the main thread. Each public
 * method picks a path and forwards to get, which joins the session's domain, the path and the
 * query parameters, adds the current user's token as a header, and queues the call on one shared
 * OkHttp client. A successful response passes its raw body to onComplete. A network failure or a
 * non-2xx status goes to onError with an ApiException, which carries the server's message when the
 * body has one.
 */
package com.norrenia.pscms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.IHttpResponseListener;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The clue ("爆料") requests: GETs to the session's domain with the user's token.
 */
public class CueNewsHttpHelper {
    /**
     * Shared by every instance, so all clue requests use one connection pool and one dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * OkHttp runs callbacks on its own threads, so listener calls are posted to the main looper.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public CueNewsHttpHelper(Context context) {
    }

    /** The signed-in user's clue figures. */
    public void getMineInfo(IHttpResponseListener listener) {
        get("/clues/mine", null, listener);
    }

    public void getHotClues(HttpParameters params, IHttpResponseListener listener) {
        get("/clues/hot", params, listener);
    }

    /** Newest first. */
    public void getNewClues(HttpParameters params, IHttpResponseListener listener) {
        get("/clues", params, listener);
    }

    public void getNotices(IHttpResponseListener listener) {
        get("/clues/notices", null, listener);
    }

    private void get(String path, HttpParameters params, final IHttpResponseListener listener) {
        // HttpUrl.get throws IllegalArgumentException when domain plus path is not a valid http or
        // https URL.
        HttpUrl.Builder builder = HttpUrl.get(AppApiManager.getInstance().getmSession().getDomain() + path).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Values go through String.valueOf, so a null value is sent as the text "null".
                builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // The full URL, query included, is what the listener receives as the request's key.
        final String url = builder.build().toString();
        Request request = new Request.Builder().url(url)
                .header("token", AppUserManager.getInstance().getCurrentToken()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 0 marks a failure with no HTTP status.
                fail(new ApiException(0, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response, releasing its connection, on both
                // branches.
                try (Response r = response) {
                    final String body = r.body().string();
                    if (r.isSuccessful()) {
                        MAIN.post(() -> listener.onComplete(url, body));
                    } else {
                        // For example, a 400 response with body {"message":"bad"} gives an
                        // ApiException with code 400 and message "bad".
                        fail(new ApiException(r.code(), message(body)));
                    }
                }
            }

            private void fail(ApiException e) {
                MAIN.post(() -> listener.onError(url, e));
            }
        });
    }

    /** The server's "message" when it sent one, else the body. */
    private static String message(String body) {
        // Any parse problem, such as a body that is not a JSON object or a message that is null or
        // not a primitive, falls back to the raw body.
        try {
            JsonElement message = JsonParser.parseString(body).getAsJsonObject().get("message");
            return message != null ? message.getAsString() : body;
        } catch (RuntimeException e) {
            return body;
        }
    }
}
