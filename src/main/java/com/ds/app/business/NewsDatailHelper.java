package com.ds.app.business;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.cms.ui.fragment.CmsContentDetailFragment;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.lzcms.liveroom.fragment.BaseAndroidWebFragment;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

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

    /**
     * Opens the content's CMS detail page, titled with its title.
     */
    public void goDetail(ContentCmsEntry content) {
        Bundle args = new Bundle();
        args.putLong(CmsContentDetailFragment.ID, content.getId());
        WhiteTopBarActivity.startAct(context, CmsContentDetailFragment.class.getName(), content.getTitle(), "", args);
    }
}
