package com.norrenia.pscms.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norrenia.core.base.activity.DefaultFragmentActivity;

/**
 * A clue's detail page (navigation target: opened with the clue's id and type).
 */
public class ReportClueNewsDetailFragment extends Fragment {

    public static void start(Context context, String id, String type) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("type", type);
        DefaultFragmentActivity.start(context, ReportClueNewsDetailFragment.class.getName(), args);
    }
}
