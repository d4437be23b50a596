package com.norrenia.dazhoucms.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A page the column home opens; it keeps what it is opened with in its arguments.
 */
public class ColumnPlayFragment extends Fragment {
    public static ColumnPlayFragment newInstance(String machineCode) {
        Bundle args = new Bundle();
        args.putString("machineCode", machineCode);
        ColumnPlayFragment fragment = new ColumnPlayFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
