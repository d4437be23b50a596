package com.norrenia.cms.ui.fragment.tv.contract;

import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.List;

public interface GeneralTVContract {
    interface View {
        void getContentSucceed(List<ContentCmsEntry> contentCmsEntries, List<ContentCmsInfoEntry.LiveBean> liveBeanList);

        /**
         * chat is null when the channel has no chat room.
         */
        void getChatSuccessed(ContentCmsEntry cmsEntry, ContentCmsInfoEntry chat);

        void getVodColumnAndChatContentSucceed(ColumnCmsEntry column, ContentCmsInfoEntry chat);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Loads the column's channels and the lives their live_id fields name.
         */
        public abstract void getContent(long columnId);

        /**
         * Loads the channel's chat room of the given type.
         */
        public abstract void getChat(ContentCmsEntry cmsEntry, String type);
    }
}
