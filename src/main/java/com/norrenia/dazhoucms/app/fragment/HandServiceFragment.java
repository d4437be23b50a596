/*
 * Makes a contents list fragment for the column whose machine code is given, looked up to an id
 * when the fragment is created.
 */
package com.norrenia.dazhoucms.app.fragment;

import android.os.Bundle;

import com.norrenia.core.common_components.cms.ColumnBasicListManager;

/**
 * The contents list of the column with the machine code.
 */
public class HandServiceFragment extends CultureListFragment {
    public static HandServiceFragment newInstance(String machineCode) {
        Bundle args = new Bundle();
        // Stored under "type", the same key ColumnPlayFragment uses.
        args.putLong("type", ColumnBasicListManager.getInstance().findIdByKey(machineCode));
        HandServiceFragment fragment = new HandServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
