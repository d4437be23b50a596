package com.norrenia.dazhoucms.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A page the column home opens; it keeps what it is opened with in its arguments.
 */
public class NewsCultureFragment extends Fragment {
    public static NewsCultureFragment newInst(String machineCode) {
        Bundle args = new Bundle();
        args.putString("machineCode", machineCode);
        NewsCultureFragment fragment = new NewsCultureFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
