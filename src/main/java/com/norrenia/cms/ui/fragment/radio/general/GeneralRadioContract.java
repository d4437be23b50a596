/*
 * Declares the callbacks a radio page receives and the two requests its presenter answers. The
 * presenter loads a column's channels together with their live streams, or one channel's chat
 * room, and reports each result back through the matching View method.
 */
package com.norrenia.cms.ui.fragment.radio.general;

import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.List;

/**
 * The radio page and its presenter: a column's channels with their live streams, and a
 * channel's chat room.
 */
public interface GeneralRadioContract {
    interface View {
        /**
         * Both lists arrive together, and liveBeans is empty when no channel carries a live id.
         */
        void getContentAndLiveUrlSucceed(List<ContentCmsEntry> contentCmsEntries, List<ContentCmsInfoEntry.LiveBean> liveBeans);

        /**
         * The presenter passes a null contentCmsInfoEntry both when the room request fails and
         * when no room is returned.
         */
        void getChatContentSucceed(ContentCmsEntry contentCmsEntry, ContentCmsInfoEntry contentCmsInfoEntry);

        void getVodColumnAndChatContentSucceed(ColumnCmsEntry columnCmsEntry, ContentCmsInfoEntry contentCmsInfoEntry);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getContentAndLiveUrl(long columnId);

        public abstract void getChatContent(ContentCmsEntry contentCmsEntry, String type);
    }
}
