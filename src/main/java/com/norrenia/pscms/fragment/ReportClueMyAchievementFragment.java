package com.norrenia.pscms.fragment;

import androidx.fragment.app.Fragment;

/**
 * The signed-in user's clue achievements (navigation target: opened by class name).
 */
public class ReportClueMyAchievementFragment extends Fragment {
}
