/*
 * Fetches the column list with a GET to the CMS base URL plus "/public/columns", sending the
 * stored token, and Gson turns the JSON array into column entries. The request and parse run
 * through DataRequest, so the callback set on this instance gets the list on the main thread.
 */
package com.norrenia.core.common_components.cms;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import java.util.ArrayList;

/**
 * Loads the whole column tree from the CMS server.
 */
public class ColumnHelperManager extends DataRequest<ArrayList<ColumnCmsEntry>> {

    public ColumnHelperManager(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<ColumnCmsEntry> jsonToBean(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<ColumnCmsEntry>>() {
        }.getType());
    }

    /**
     * The flag is handed back as the callback's first argument.
     */
    public void getAllColumns(boolean isAppend) {
        // When the user is signed out, the stored token is an empty string, not null, so the token
        // header is still sent, with an empty value.
        getData(new HttpParamsBuilder()
                .setUrl(AppApiManager.getInstance().getmSession().getCmsServerUrl() + "/public/columns")
                .setToken(AppUserManager.getInstance().getCurrentToken()).build(), isAppend);
    }
}
