package com.norrenia.cms.ui.fragment.radio;

import android.os.Bundle;

import com.norrenia.dazhoucms.app.fragment.CultureListFragment;

/**
 * The vod tab of a radio channel: the audio column's contents list.
 */
public class AudioVodFragment extends CultureListFragment {
    public static AudioVodFragment newInstance(long columnId) {
        Bundle args = new Bundle();
        args.putLong("type", columnId);
        AudioVodFragment fragment = new AudioVodFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
