/*
 * Lets subclasses handle only results and failures: each onNext goes to onSuccess, and every error
 * is mapped to an ApiException and passed to onError, which toasts its message by default.
 */
package com.ds.http.observer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ds.http.RxHttpUtils;
import com.ds.http.exception.ApiException;
import com.ds.http.exception.ServerException;
import com.ds.http.interceptor.ApiResponseInterceptor;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Hands each answer to onSuccess and every failure, as an {@link ApiException}, to onError.
 */
public abstract class CommonObserver<T> implements Observer<T> {

    protected abstract void onSuccess(T t);

    /** Toasts the message unless {@link #isHideToast()}. */
    protected void onError(ApiException e) {
        // The context is the Application given to RxHttpUtils.init; before that no toast is shown.
        Context context = RxHttpUtils.getInstance().getContext();
        if (isHideToast() || context == null) {
            return;
        }
        Runnable toast = () -> Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        // A toast must be shown from the main thread, so from another thread it is posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    protected boolean isHideToast() {
        return false;
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel its request.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(toApiException(e));
    }

    @Override
    public void onComplete() {
    }

    private static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        // Checked before IOException, which ServerException extends, so the server's message wins
        // over the generic network one.
        if (e instanceof ServerException) {
            return new ApiException(((ServerException) e).getCode(), e.getMessage(), e);
        }
        if (e instanceof HttpException) {
            HttpException he = (HttpException) e;
            String body = "";
            try {
                // A missing error body throws and is swallowed, leaving the HTTP status message as
                // the fallback.
                body = he.response().errorBody().string();
            } catch (IOException | RuntimeException ignored) {
            }
            return new ApiException(he.code(), ApiResponseInterceptor.messageOf(body, he.message()), e);
        }
        // Any other IOException means no answer arrived, hence code -1.
        if (e instanceof IOException) {
            return new ApiException(-1, "网络连接失败", e);
        }
        return new ApiException(-1, "请求失败", e);
    }
}
