package com.norrenia.dazhoucms.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A page the column home opens; it keeps what it is opened with in its arguments.
 */
public class LifeServicePlayFragment extends Fragment {
    public static LifeServicePlayFragment newInstance(String machineCode) {
        Bundle args = new Bundle();
        args.putString("machineCode", machineCode);
        LifeServicePlayFragment fragment = new LifeServicePlayFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
