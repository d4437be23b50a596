package com.norrenia.cms.ui.fragment.tv.linyi;

import android.os.Bundle;

import com.norrenia.dazhoucms.app.fragment.CultureListFragment;

/**
 * The vod tab of a TV channel: the vod column's contents list.
 */
public class LinyiVodFragment extends CultureListFragment {
    public static LinyiVodFragment newInstance(long columnId) {
        Bundle args = new Bundle();
        args.putLong("type", columnId);
        LinyiVodFragment fragment = new LinyiVodFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
