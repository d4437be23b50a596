/*
 * Builds CMS URLs from the session's server address, sends them with the current user token
 * through one-off DataRequest subclasses and parses the JSON with Gson: either a list of hosts for
 * a column page or a single host.
 */
package com.norrenia.dazhoucms.app.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.dazhoucms.app.model.HostInfo;

import java.util.ArrayList;

/**
 * Loads the hosts of a host column page by page, and one host by id.
 */
public class HostPersonListHelper {
    private final Context context;

    /**
     * The context is handed to every request the helper makes.
     */
    public HostPersonListHelper(Context context) {
        this.context = context;
    }

    /**
     * Requests page (1-based) of size hosts; pages after the first arrive with isAppend true.
     */
    public void getHostList(long columnId, int page, int size, DataRequest.DataCallback<ArrayList<HostInfo>> callback) {
        // E.g. column 7, page 2, size 20 gives <server>/public/columns/7/hosts?page=2&size=20.
        String url = AppApiManager.getInstance().getmSession().getCmsServerUrl()
                + "/public/columns/" + columnId + "/hosts?page=" + page + "&size=" + size;
        new DataRequest<ArrayList<HostInfo>>(context) {
            @Override
            protected ArrayList<HostInfo> jsonToBean(String json) {
                // A TypeToken carries the element type, which a plain ArrayList.class would lose
                // to erasure.
                return new Gson().fromJson(json, new TypeToken<ArrayList<HostInfo>>() { }.getType());
            }
        }.setCallback(callback).getData(new DataRequest.HttpParamsBuilder().setUrl(url)
                .setToken(AppUserManager.getInstance().getCurrentToken()).build(), page > 1);
    }

    /**
     * A single host is never appended, so isAppend is passed as false.
     */
    public void getHost(long hostId, DataRequest.DataCallback<HostInfo> callback) {
        String url = AppApiManager.getInstance().getmSession().getCmsServerUrl() + "/public/hosts/" + hostId;
        new DataRequest<HostInfo>(context) {
            @Override
            protected HostInfo jsonToBean(String json) {
                return new Gson().fromJson(json, HostInfo.class);
            }
        }.setCallback(callback).getData(new DataRequest.HttpParamsBuilder().setUrl(url)
                .setToken(AppUserManager.getInstance().getCurrentToken()).build(), false);
    }
}
