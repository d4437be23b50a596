package com.norrenia.serviceaccounts.ui;

import androidx.fragment.app.Fragment;

/**
 * The service accounts the user follows (a navigation target: the page itself is not part of this
 * build).
 */
public class ServiceAccountFocusFragment extends Fragment {
}
