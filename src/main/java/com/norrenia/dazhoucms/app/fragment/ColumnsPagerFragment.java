package com.norrenia.dazhoucms.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A page the column home opens; it keeps what it is opened with in its arguments.
 */
public class ColumnsPagerFragment extends Fragment {
    public enum ShowType {
        show_top
    }

    public static ColumnsPagerFragment newInstance(long columnId, ShowType showType) {
        Bundle args = new Bundle();
        args.putLong("columnId", columnId);
        args.putSerializable("showType", showType);
        ColumnsPagerFragment fragment = new ColumnsPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
