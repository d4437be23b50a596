/*
 * Holds the application, base URL and OkHttp client in one shared instance and builds a new
 * Retrofit service from them on each createApi call. The setters return the instance so they can
 * be chained after init; config changes nothing. Until a base URL is set the session domain is
 * used, and until a client is set a default one is made on the first createApi and kept.
 */
package com.ds.http;

import android.app.Application;

import com.ds.http.interceptor.ApiResponseInterceptor;
import com.ds.http.manage.RxUrlManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit APIs over the configured base URL and client.
 */
public class RxHttpUtils {
    private static final RxHttpUtils INSTANCE = new RxHttpUtils();
    private Application context;
    private String baseUrl;
    private OkHttpClient okClient;

    public static RxHttpUtils getInstance() {
        return INSTANCE;
    }

    public RxHttpUtils init(Application application) {
        context = application;
        return this;
    }

    public RxHttpUtils config() {
        return this;
    }

    public RxHttpUtils setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RxHttpUtils setOkClient(OkHttpClient okClient) {
        this.okClient = okClient;
        return this;
    }

    public Application getContext() {
        return context;
    }

    /** Until configured: the session domain and a client that turns error answers into errors. */
    public static <T> T createApi(Class<T> cls) {
        RxHttpUtils u = INSTANCE;
        // The default client is built once and cached; a later setOkClient replaces it for every
        // service created afterwards.
        if (u.okClient == null) {
            u.okClient = new OkHttpClient.Builder().addInterceptor(new ApiResponseInterceptor()).build();
        }
        String url = u.baseUrl != null ? u.baseUrl : RxUrlManager.getInstance().getUrlByKey("");
        // Retrofit requires a base URL ending in '/', so "host/v1" becomes "host/v1/". Converter
        // factories are asked in order: the first answers only for String and returns null
        // otherwise, so Gson handles every other type.
        return new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .client(u.okClient)
                .addConverterFactory(new Converter.Factory() {
                    // String answers are handed over as they came.
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(cls);
    }
}
