package com.norrenia.dazhoucms.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A page the column home opens; it keeps what it is opened with in its arguments.
 */
public class SpecialTopicListFragment extends Fragment {
    public static SpecialTopicListFragment newInstance(long columnId) {
        Bundle args = new Bundle();
        args.putLong("columnId", columnId);
        SpecialTopicListFragment fragment = new SpecialTopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
