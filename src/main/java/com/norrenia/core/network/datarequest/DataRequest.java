/*
 * Subclasses supply only jsonToBean. getData builds a GET from HttpParams and queues it on one
 * shared OkHttp client, then posts the parsed data, or an ApiException, through one main-thread
 * handler. The callback field is read when the posted task runs, so the callback set last by then
 * is the one called; with none set, the result is dropped.
 */
package com.norrenia.core.network.datarequest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norrenia.core.exception.ApiException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET request whose JSON answer a subclass turns into its data. The request runs on OkHttp's
 * threads; the callback is called on the main thread.
 */
public abstract class DataRequest<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final Context mContext;
    private DataCallback<T> callback;

    public DataRequest(Context context) {
        mContext = context;
    }

    public interface DataCallback<T> {
        void onSuccess(boolean isAppend, T data);

        void onFail(ApiException e);
    }

    public static class HttpParams {
        private final String url;
        private final String token;

        HttpParams(String url, String token) {
            this.url = url;
            this.token = token;
        }
    }

    public static class HttpParamsBuilder {
        private String url;
        private String token;

        public HttpParamsBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public HttpParamsBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public HttpParams build() {
            return new HttpParams(url, token);
        }
    }

    protected abstract T jsonToBean(String json) throws Exception;

    public DataRequest<T> setCallback(DataCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public DataRequest<T> getData(HttpParams params, final boolean isAppend) {
        Request.Builder builder = new Request.Builder().url(params.url);
        // A null token sends no header, but an empty string still sends the header, empty.
        if (params.token != null) {
            builder.header("token", params.token);
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new ApiException(0, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    // The body is read before the status check, so a failed answer's text becomes
                    // the message; for example, a 404 gives code 404 and the server's body.
                    String body = r.body().string();
                    if (!r.isSuccessful()) {
                        fail(new ApiException(r.code(), body));
                        return;
                    }
                    // Parsing runs on OkHttp's thread, so jsonToBean must not touch views. Its
                    // exceptions fall to the catch below.
                    final T data = jsonToBean(body);
                    MAIN.post(() -> {
                        if (callback != null) callback.onSuccess(isAppend, data);
                    });
                } catch (Exception e) {
                    // A thrown parse or an unreadable body gets code 0, the same as a network
                    // failure.
                    fail(new ApiException(0, e.getMessage()));
                }
            }
        });
        return this;
    }

    /**
     * Every failure path ends here so the callback runs on the main thread.
     */
    private void fail(ApiException e) {
        MAIN.post(() -> {
            if (callback != null) callback.onFail(e);
        });
    }
}
