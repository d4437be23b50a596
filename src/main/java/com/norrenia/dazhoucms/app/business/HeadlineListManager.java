package com.norrenia.dazhoucms.app.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import java.util.ArrayList;

/**
 * Loads one page of a column's contents (a JSON array). The key, column id and tag name the list
 * for the caller; the request itself is given by the URL.
 */
public class HeadlineListManager extends DataRequest<ArrayList<ContentCmsEntry>> {

    public HeadlineListManager(Context context, String key, long columnId, String tag) {
        super(context);
    }

    @Override
    protected ArrayList<ContentCmsEntry> jsonToBean(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<ContentCmsEntry>>() { }.getType());
    }
}
