/*
 * Builds a CultureListFragment for the column whose id ColumnBasicListManager finds for a machine
 * code, passing that id in the arguments under "type".
 */
package com.norrenia.dazhoucms.app.fragment;

import android.os.Bundle;

import com.norrenia.core.common_components.cms.ColumnBasicListManager;

/**
 * The contents list of the column with the machine code.
 */
public class LifeServicePlayFragment extends CultureListFragment {
    public static LifeServicePlayFragment newInstance(String machineCode) {
        Bundle args = new Bundle();
        // The id is looked up once, here, so the arguments hold a fixed long and not the machine
        // code.
        args.putLong("type", ColumnBasicListManager.getInstance().findIdByKey(machineCode));
        LifeServicePlayFragment fragment = new LifeServicePlayFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
