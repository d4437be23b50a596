package com.ds.app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.norrenia.dazhoucms.app.fragment.CultureListFragment;

/**
 * The contents list of a column, opened with the column id under "id".
 */
public class HeadLinePtrFragment extends CultureListFragment {

    public static HeadLinePtrFragment newInstance(long id, String listCode, long sliderId, long dynamicId) {
        HeadLinePtrFragment fragment = new HeadLinePtrFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putString("list_code", listCode);
        args.putLong("slider_id", sliderId);
        args.putLong("dynamic_id", dynamicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // the list reads its column under "type"
        getArguments().putLong("type", getArguments().getLong("id"));
        super.onViewCreated(view, savedInstanceState);
    }
}
