package com.norrenia.core.global_config.api_config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ds.http.RxHttpUtils;
import com.ds.http.interceptor.Transformer;
import com.google.gson.JsonObject;
import com.norrenia.core.CoreApp;
import com.norrenia.core.global_config.user_config.AppUserManager;

import io.reactivex.Observable;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Whether the app runs as a sub-app of the super app, and the login ticket a signed-in user gets
 * for a sub-app.
 */
public class TmsSuperAppManager {
    private static final String PREFS = "tms_super_app";
    private static final TmsSuperAppManager INSTANCE = new TmsSuperAppManager();
    private String ticket;
    private long ticketUserId;

    public interface TICKET_CallBack {
        void onSuccess();

        void onFailed(String msg);
    }

    interface TicketApi {
        @POST
        Observable<JsonObject> exchange(@Url String url, @Header("token") String token);
    }

    public static TmsSuperAppManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CoreApp.getInstance().getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setInSubApp(boolean inSubApp, String site, String key) {
        prefs().edit().putBoolean("in_sub_app", inSubApp).putString("site", site).putString("key", key).apply();
    }

    public void setInSubAppTemp(boolean inSubApp) {
        prefs().edit().putBoolean("in_sub_app", inSubApp).apply();
    }

    /**
     * Exchanges the user's token at domain for a ticket (the user's token in the sub-app of key);
     * the callback runs on the main thread.
     */
    public void SyncLoginTokenTicket(String domain, String key, String token, TICKET_CallBack callBack) {
        ticket = null;
        RxHttpUtils.createApi(TicketApi.class)
                .exchange(domain + "/public/sub_areas/" + key + "/ticket", token)
                .compose(Transformer.switchSchedulers())
                .subscribe(json -> {
                    ticket = json.get("ticket").getAsString();
                    ticketUserId = json.get("user_id").getAsLong();
                    callBack.onSuccess();
                }, e -> callBack.onFailed(e.getMessage()));
    }

    /**
     * Signs the user in with the exchanged ticket and switches the app to site.
     */
    public void setTmsSubAppChangeInfo(String site, String appId) {
        AppUserManager.getInstance().saveLogin(ticket, ticketUserId);
        TMSSubAppChangeHelper.getInstance().updateApp(site, appId);
    }
}
