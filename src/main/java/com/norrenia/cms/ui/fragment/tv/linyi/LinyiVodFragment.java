package com.norrenia.cms.ui.fragment.tv.linyi;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The vod tab of a TV channel: the vod column's id.
 */
public class LinyiVodFragment extends Fragment {
    public static LinyiVodFragment newInstance(long columnId) {
        Bundle args = new Bundle();
        args.putLong("columnId", columnId);
        LinyiVodFragment fragment = new LinyiVodFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
