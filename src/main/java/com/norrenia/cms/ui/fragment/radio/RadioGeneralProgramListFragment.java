package com.norrenia.cms.ui.fragment.radio;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The program list tab of a radio channel: the live's programs, shown with the channel's thumb.
 */
public class RadioGeneralProgramListFragment extends Fragment {
    public static RadioGeneralProgramListFragment newInstance(long liveId, String thumb) {
        Bundle args = new Bundle();
        args.putLong("liveId", liveId);
        args.putString("thumb", thumb);
        RadioGeneralProgramListFragment fragment = new RadioGeneralProgramListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
