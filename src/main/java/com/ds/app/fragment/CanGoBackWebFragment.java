package com.ds.app.fragment;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import com.norrenia.lzcms.liveroom.fragment.BaseAndroidWebFragment;

/**
 * A web page at the URL a subclass gives; the back key steps the page back before leaving it.
 */
public abstract class CanGoBackWebFragment extends BaseAndroidWebFragment {

    protected abstract String getWebUrl();

    @Override
    protected String getUrl() {
        return getWebUrl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mAgentWeb == null || !mAgentWeb.back()) {
                    setEnabled(false);
                    requireActivity().onBackPressed();
                }
            }
        });
    }
}
