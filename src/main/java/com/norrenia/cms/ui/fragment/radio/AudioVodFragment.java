package com.norrenia.cms.ui.fragment.radio;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The vod tab of a radio channel: the audio column it lists.
 */
public class AudioVodFragment extends Fragment {
    public static AudioVodFragment newInstance(long columnId) {
        Bundle args = new Bundle();
        args.putLong("columnId", columnId);
        AudioVodFragment fragment = new AudioVodFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
