package com.norrenia.usercenter.ui.fragment.attentionfans;

import androidx.fragment.app.Fragment;

/**
 * The users the signed-in user follows (a navigation target: the page itself is not part of this
 * build).
 */
public class MyAttentionFragment extends Fragment {
}
