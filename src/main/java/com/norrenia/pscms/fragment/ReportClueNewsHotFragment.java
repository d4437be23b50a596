package com.norrenia.pscms.fragment;

import androidx.fragment.app.Fragment;

/**
 * The list of hot clues (navigation target: opened by class name).
 */
public class ReportClueNewsHotFragment extends Fragment {
}
