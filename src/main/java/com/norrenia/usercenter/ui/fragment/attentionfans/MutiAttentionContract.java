/*
 * Declares this page's MVP pair: an empty View interface and an abstract Presenter typed to it.
 */
package com.norrenia.usercenter.ui.fragment.attentionfans;

import com.norrenia.core.base.mvp.presenter.BasePresenter;

public interface MutiAttentionContract {
    interface View {
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
