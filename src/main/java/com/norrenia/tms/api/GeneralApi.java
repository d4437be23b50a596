package com.norrenia.tms.api;

import com.ds.http.RxHttpUtils;
import com.ds.http.manage.RxUrlManager;
import com.norrenia.core.model.SubArea;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * General TMS requests, made to the current site (RxUrlManager's default).
 */
public class GeneralApi {
    private static final GeneralApi INSTANCE = new GeneralApi();

    interface Service {
        @GET
        Observable<List<SubArea>> getAppSubAreas(@Url String url);
    }

    public static GeneralApi getInstance() {
        return INSTANCE;
    }

    /**
     * The sub-areas (sub-apps) the user can switch to.
     */
    public Observable<List<SubArea>> getAppSubAreas() {
        return RxHttpUtils.createApi(Service.class).getAppSubAreas(RxUrlManager.getInstance().getUrlByKey("") + "/public/sub_areas");
    }
}
