/*
 * The shared list page, where the caller passes the column id directly and it is stored unchanged
 * under "type".
 */
package com.norrenia.dazhoucms.app.fragment;

import android.os.Bundle;

/**
 * The contents list of a topic column.
 */
public class SpecialTopicListFragment extends CultureListFragment {
    public static SpecialTopicListFragment newInstance(long columnId) {
        Bundle args = new Bundle();
        args.putLong("type", columnId);
        SpecialTopicListFragment fragment = new SpecialTopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
