package com.norrenia.cms.api;

import com.ds.http.RxHttpUtils;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The content CMS server's content calls (the shared client sends the user's token).
 */
public class CmsApi {
    private static final CmsApi INSTANCE = new CmsApi();

    interface Service {
        @GET
        Observable<ContentCmsInfoEntry> getInfo(@Url String url);

        @FormUrlEncoded
        @POST
        Observable<String> post(@Url String url, @FieldMap Map<String, Object> params);

        @POST
        Observable<String> post(@Url String url);

        @DELETE
        Observable<String> delete(@Url String url);

        @GET
        Observable<String> get(@Url String url);
    }

    public static CmsApi getInstance() {
        return INSTANCE;
    }

    private static Service service() {
        return RxHttpUtils.createApi(Service.class);
    }

    private static String url(String path) {
        return AppApiManager.getInstance().getmSession().getContentcmsServerUrl() + path;
    }

    /** The content's details, with the reader's like state. */
    public Observable<ContentCmsInfoEntry> getContentInfo(long id) {
        return service().getInfo(url("/public/contents/" + id));
    }

    /** Comments on content id (params: ref_comment_id, text). */
    public Observable<String> sendComment(long id, Map<String, Object> params) {
        return service().post(url("/contents/" + id + "/comments"), params);
    }

    public Observable<String> contenttLike(long id) {
        return service().post(url("/contents/" + id + "/like"));
    }

    public Observable<String> contentCancelLike(long id) {
        return service().delete(url("/contents/" + id + "/like"));
    }

    /** Collects the content, or drops it from the collection when isCollect is false. */
    public Observable<String> cmsCollect(long id, boolean isCollect) {
        String url = url("/contents/" + id + "/favorite");
        return isCollect ? service().post(url) : service().delete(url);
    }

    /** "true" when the user has collected the content. */
    public Observable<String> getCollectState(long id) {
        return service().get(url("/contents/" + id + "/favorite"));
    }
}
