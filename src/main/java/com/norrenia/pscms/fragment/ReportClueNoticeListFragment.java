package com.norrenia.pscms.fragment;

import androidx.fragment.app.Fragment;

/**
 * The list of the clue page's notices (navigation target: opened by class name).
 */
public class ReportClueNoticeListFragment extends Fragment {
}
