package com.norrenia.dazhoucms.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A page the column home opens; it keeps what it is opened with in its arguments.
 */
public class HandServiceFragment extends Fragment {
    public static HandServiceFragment newInstance(String machineCode) {
        Bundle args = new Bundle();
        args.putString("machineCode", machineCode);
        HandServiceFragment fragment = new HandServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
