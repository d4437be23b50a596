package com.norrenia.core.network;

import com.norrenia.core.exception.ApiException;

/**
 * Answer of a plain request, on the main thread: obj is the requested URL, json the answer's body.
 */
public interface IHttpResponseListener {
    void onComplete(Object obj, String json);

    void onError(Object obj, ApiException ex);
}
