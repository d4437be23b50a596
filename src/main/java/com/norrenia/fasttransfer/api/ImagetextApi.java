package com.norrenia.fasttransfer.api;

import com.norrenia.fasttransfer.model.LiveUserCurrentBean;
import com.norrenia.fasttransfer.model.UploadShowsConfig;
import com.ds.http.RxHttpUtils;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The fast-pass module's requests, over the base URL and client ImageTextFastPassInitHelper sets.
 */
public interface ImagetextApi {

    static ImagetextApi getInstance() {
        return RxHttpUtils.createApi(ImagetextApi.class);
    }

    /** The signed-in user (by the token header) with the permissions granted. */
    @GET("live/users/current")
    Observable<LiveUserCurrentBean> getUserCurrent();

    /** The picture and video quality choices and the video duration limits for uploads. */
    @GET("live/shows/upload_config")
    Observable<UploadShowsConfig> getUploadShowsConfig();
}
