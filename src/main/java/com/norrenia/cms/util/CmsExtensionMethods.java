package com.norrenia.cms.util;

import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.thirdloginandshare.share.ShareContent;

public class CmsExtensionMethods {

    /** The content's page on the mobile web site. */
    public static String getContentWebUrl(long id) {
        return AppApiManager.getInstance().getMobileWebUrl() + "/contents/" + id;
    }

    /** What sharing the content sends: its title, summary, thumbnail and web page. */
    public static ShareContent getShareContent(ContentCmsInfoEntry entry) {
        ShareContent content = new ShareContent();
        content.title = entry.getTitle();
        content.disc = entry.getSummary();
        content.thumb = entry.getThumb();
        content.url = getContentWebUrl(entry.getId());
        return content;
    }
}
