package com.norrenia.cms.ui.fragment.tv.linyi;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The program list tab of a TV channel: the live's id.
 */
public class TvGeneralProgramListFragment extends Fragment {
    public static TvGeneralProgramListFragment newInstance(long liveId) {
        Bundle args = new Bundle();
        args.putLong("liveId", liveId);
        TvGeneralProgramListFragment fragment = new TvGeneralProgramListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
