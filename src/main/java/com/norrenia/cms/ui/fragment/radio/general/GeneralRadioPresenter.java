/*
 * Fetches a radio column's channels from the content server and, in the same chain, the live
 * streams the channels point at, then hands both lists to the attached view. A separate request
 * fetches one channel's chat room of a given type. Each request builds its full URL from the
 * session's content server address at call time and runs through Transformer.switchSchedulers.
 * Results are delivered only while isViewAttached holds, so a result that arrives after the view
 * detaches is dropped.
 */
package com.norrenia.cms.ui.fragment.radio.general;

import android.util.Pair;

import com.ds.http.RxHttpUtils;
import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Loads a radio column's channels, then the live streams their "live_id" fields name, and a
 * channel's chat room from the content server.
 */
public class GeneralRadioPresenter extends GeneralRadioContract.Presenter {
    interface Api {
        @GET
        Observable<List<ContentCmsEntry>> getContents(@Url String url);

        @GET
        Observable<List<ContentCmsInfoEntry.LiveBean>> getLives(@Url String url, @Query("ids") String ids);

        @GET
        Observable<ContentCmsInfoEntry> getChatRoom(@Url String url, @Query("type") String type);
    }

    /**
     * This is read on every request, so a changed session server address applies from the next
     * call on.
     */
    private static String baseUrl() {
        return AppApiManager.getInstance().getmSession().getContentcmsServerUrl();
    }

    @Override
    public void getContentAndLiveUrl(long columnId) {
        Api api = RxHttpUtils.createApi(Api.class);
        api.getContents(baseUrl() + "/public/columns/" + columnId + "/contents")
                .flatMap(contents -> {
                    // Collects the ids as a comma list. For example, live_id values 12.0, 0 and
                    // 7.0 give "12,7", because zeros and values that are not Double are skipped.
                    StringBuilder ids = new StringBuilder();
                    for (ContentCmsEntry content : contents) {
                        Object liveId = content.getFieldsMap().get("live_id");
                        // Only Double values count, and each is cut to a long so the query carries
                        // "12" rather than "12.0".
                        if (liveId instanceof Double && (Double) liveId != 0) {
                            ids.append(ids.length() == 0 ? "" : ",").append(((Double) liveId).longValue());
                        }
                    }
                    // With no ids, no lives request is made, and the view still gets the contents,
                    // paired with an empty list.
                    if (ids.length() == 0) {
                        return Observable.just(Pair.create(contents, (List<ContentCmsInfoEntry.LiveBean>) new ArrayList<ContentCmsInfoEntry.LiveBean>()));
                    }
                    // The lives are paired with the original contents so both reach onSuccess at
                    // once; if either request errors, the chain ends in error and onSuccess is not
                    // reached.
                    return api.getLives(baseUrl() + "/public/lives", ids.toString()).map(lives -> Pair.create(contents, lives));
                })
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Pair<List<ContentCmsEntry>, List<ContentCmsInfoEntry.LiveBean>>>() {
                    @Override
                    protected void onSuccess(Pair<List<ContentCmsEntry>, List<ContentCmsInfoEntry.LiveBean>> result) {
                        if (isViewAttached()) getView().getContentAndLiveUrlSucceed(result.first, result.second);
                    }
                });
    }

    /**
     * The channel's chat room of the given type; a channel without one gets a null room.
     */
    @Override
    public void getChatContent(ContentCmsEntry contentCmsEntry, String type) {
        RxHttpUtils.createApi(Api.class)
                .getChatRoom(baseUrl() + "/public/contents/" + contentCmsEntry.getId() + "/chat_room", type)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ContentCmsInfoEntry>() {
                    @Override
                    protected void onSuccess(ContentCmsInfoEntry room) {
                        if (isViewAttached()) getView().getChatContentSucceed(contentCmsEntry, room);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // A failed request is reported like a success with a null room, so the
                        // view's chat handling runs in both cases.
                        if (isViewAttached()) getView().getChatContentSucceed(contentCmsEntry, null);
                    }
                });
    }
}
