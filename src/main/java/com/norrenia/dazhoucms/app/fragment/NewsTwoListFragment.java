package com.norrenia.dazhoucms.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

/**
 * A page the column home opens; it keeps what it is opened with in its arguments.
 */
public class NewsTwoListFragment extends Fragment {
    public static NewsTwoListFragment newInstance(ColumnCmsEntry column) {
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        NewsTwoListFragment fragment = new NewsTwoListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
