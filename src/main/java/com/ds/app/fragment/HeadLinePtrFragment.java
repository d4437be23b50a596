package com.ds.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The headline list of a column (navigation target: opened with the column id under "id").
 */
public class HeadLinePtrFragment extends Fragment {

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
}
