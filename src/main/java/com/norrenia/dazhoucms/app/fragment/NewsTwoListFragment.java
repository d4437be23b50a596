/*
 * Opens the shared list page on a column entry already in hand, and stores only that entry's id in
 * the arguments under "type".
 */
package com.norrenia.dazhoucms.app.fragment;

import android.os.Bundle;

import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

/**
 * The contents list of a column.
 */
public class NewsTwoListFragment extends CultureListFragment {
    public static NewsTwoListFragment newInstance(ColumnCmsEntry column) {
        Bundle args = new Bundle();
        args.putLong("type", column.getId());
        NewsTwoListFragment fragment = new NewsTwoListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
