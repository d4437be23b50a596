/*
 * Loads a TV column's channels, then the live streams whose ids the channels carry in their
 * live_id field, and delivers both lists to the attached view. Separately, it loads one channel's
 * chat room of a given type. The endpoints are relative paths resolved against the HTTP client's
 * base URL. Results pass through Transformer.switchSchedulers and reach the view only while
 * isViewAttached is true.
 */
package com.norrenia.cms.ui.fragment.tv.contract;

import android.text.TextUtils;
import android.util.Pair;

import com.ds.http.RxHttpUtils;
import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Reads a TV column's channels, their lives and chat rooms from the server.
 */
public class GeneralTVPresenter extends GeneralTVContract.Presenter {
    interface Api {
        @GET("public/columns/{id}/contents")
        Observable<List<ContentCmsEntry>> getContents(@Path("id") long columnId);

        @GET("public/lives")
        Observable<List<ContentCmsInfoEntry.LiveBean>> getLives(@Query("ids") String ids);

        @GET("public/contents/{id}/chat_room")
        Observable<ContentCmsInfoEntry> getChatRoom(@Path("id") long contentId, @Query("type") String type);
    }

    /**
     * The Api is created once with the presenter and used by both requests; the lives request runs
     * nested inside the contents chain.
     */
    private final Api api = RxHttpUtils.createApi(Api.class);

    @Override
    public void getContent(long columnId) {
        api.getContents(columnId)
                .flatMap(contents -> {
                    // The ids are gathered as strings and joined with commas. For example, live_id
                    // values 3.0, 0.0 and 5.0 give ["3", "5"], which is sent as "3,5".
                    List<String> ids = new ArrayList<>();
                    for (ContentCmsEntry content : contents) {
                        Object liveId = content.getFieldsMap().get("live_id");
                        if (liveId instanceof Double && (Double) liveId != 0) {
                            ids.add(String.valueOf(((Double) liveId).longValue()));
                        }
                    }
                    // An empty id list short-circuits to an empty lives list, so the view still
                    // receives the contents without a lives request.
                    Observable<List<ContentCmsInfoEntry.LiveBean>> lives = ids.isEmpty()
                            ? Observable.just(new ArrayList<>()) : api.getLives(TextUtils.join(",", ids));
                    // Each outcome is paired with the contents it was derived from, so the view
                    // receives both lists in a single call.
                    return lives.map(list -> Pair.create(contents, list));
                })
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Pair<List<ContentCmsEntry>, List<ContentCmsInfoEntry.LiveBean>>>() {
                    @Override
                    protected void onSuccess(Pair<List<ContentCmsEntry>, List<ContentCmsInfoEntry.LiveBean>> result) {
                        if (isViewAttached()) {
                            getView().getContentSucceed(result.first, result.second);
                        }
                    }
                });
    }

    /**
     * A channel without a chat room (or whose room cannot be read) is answered with a null room.
     */
    @Override
    public void getChat(ContentCmsEntry cmsEntry, String type) {
        api.getChatRoom(cmsEntry.getId(), type)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ContentCmsInfoEntry>() {
                    @Override
                    protected void onSuccess(ContentCmsInfoEntry chat) {
                        if (isViewAttached()) {
                            getView().getChatSuccessed(cmsEntry, chat);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (isViewAttached()) {
                            // An error is answered like a success with a null chat, so the view
                            // treats an unreadable room the same as a missing one.
                            getView().getChatSuccessed(cmsEntry, null);
                        }
                    }
                });
    }
}
