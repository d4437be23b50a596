package com.norrenia.dazhoucms.app.model;

import androidx.fragment.app.Fragment;

/**
 * One tab of the column home: its title and its page.
 */
public class ScrollItem {
    private final String name;
    private final Fragment fragment;

    public ScrollItem(String name, Fragment fragment) {
        this.name = name;
        this.fragment = fragment;
    }

    public String getName() {
        return name;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
