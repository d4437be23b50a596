/*
 * Collects client settings and turns them into an OkHttpClient.Builder, which the caller can
 * extend before building. Timeouts default to 10 seconds, and the cache parts are only added when
 * cache is set. Application interceptors run in the order added, so the cache fallback wraps the
 * custom interceptors, which in turn wrap the debug log.
 */
package com.ds.http.config;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp client settings: interceptors, timeouts (seconds), an optional disk cache (answers kept
 * hasNetCacheTime seconds; without network, cached ones up to noNetCacheTime seconds old) and
 * request logging.
 */
public class OkHttpConfig {

    public static class Builder {
        private final Context context;
        private boolean cache;
        private Interceptor[] interceptors;
        private int hasNetCacheTime;
        private int noNetCacheTime;
        /**
         * In seconds; OkHttp treats 0 as no timeout.
         */
        private long readTimeout = 10;
        private long writeTimeout = 10;
        private long connectTimeout = 10;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Builder setAddInterceptor(Interceptor... interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public Builder setHasNetCacheTime(int seconds) {
            hasNetCacheTime = seconds;
            return this;
        }

        public Builder setNoNetCacheTime(int seconds) {
            noNetCacheTime = seconds;
            return this;
        }

        public Builder setReadTimeout(long seconds) {
            readTimeout = seconds;
            return this;
        }

        public Builder setWriteTimeout(long seconds) {
            writeTimeout = seconds;
            return this;
        }

        public Builder setConnectTimeout(long seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public OkHttpClient.Builder build() {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS);
            if (cache) {
                // Up to 10 MiB, kept in the app's cache directory under http_cache.
                b.cache(new Cache(new File(context.getCacheDir(), "http_cache"), 10 * 1024 * 1024));
                // Runs on network answers only and overrides the server's caching headers, so each
                // answer is stored for hasNetCacheTime seconds: with 60, a repeat within a minute
                // is served from the cache; with the default 0, cached answers are stale at once.
                b.addNetworkInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + hasNetCacheTime).build());
                b.addInterceptor(chain -> {
                    Request request = chain.request();
                    try {
                        return chain.proceed(request);
                    } catch (IOException e) {
                        // Any IOException from further down the chain, the network and later
                        // interceptors alike, retries once from the cache, accepting answers up to
                        // noNetCacheTime seconds stale; with nothing cached OkHttp answers 504
                        // instead of throwing.
                        return chain.proceed(request.newBuilder().cacheControl(new CacheControl.Builder()
                                .onlyIfCached().maxStale(noNetCacheTime, TimeUnit.SECONDS).build()).build());
                    }
                });
            }
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    b.addInterceptor(interceptor);
                }
            }
            if (debug) {
                // Logs method, URL and status once an answer arrives; a call that throws passes it
                // without a log line. A cache retry passes through it again and is logged too.
                b.addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    Log.d("RxHttp", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                    return response;
                });
            }
            return b;
        }
    }
}
