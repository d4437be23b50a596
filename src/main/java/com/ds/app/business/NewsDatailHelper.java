package com.ds.app.business;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.lzcms.liveroom.fragment.BaseAndroidWebFragment;

/**
 * Opens news pages.
 */
public class NewsDatailHelper {
    private final Context context;

    public NewsDatailHelper(Context context) {
        this.context = context;
    }

    /**
     * Opens the special topic (column) id as its mobile web page, titled with its name.
     */
    public void gotoSpecialWebUrl(long id, String name, String iconUrl) {
        Bundle args = new Bundle();
        args.putString(BaseAndroidWebFragment.WEB_URL, AppApiManager.getInstance().getMobileWebUrl() + "/specials/" + id);
        WhiteTopBarActivity.startAct(context, BaseAndroidWebFragment.class.getName(), name, "", args);
    }
}
