package com.norrenia.cms.ui.fragment.tv;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The chat tab of a TV or radio channel: the chat room's id and the app bar height above it.
 */
public class TvChatFragment extends Fragment {
    public static TvChatFragment newInstance(long chatId) {
        return newInstance(chatId, 0);
    }

    public static TvChatFragment newInstance(long chatId, int appBarHeight) {
        Bundle args = new Bundle();
        args.putLong("chatId", chatId);
        args.putInt("appBarHeight", appBarHeight);
        TvChatFragment fragment = new TvChatFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
