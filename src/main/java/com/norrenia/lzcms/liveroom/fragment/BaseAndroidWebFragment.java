/*
 * Hosts an AgentWeb browser in a full-size frame and loads the URL given to newInstance.
 * Subclasses can override getUrl to supply another address. mAgentWeb is public and set only in
 * onCreateView, so it is null until the view has been created.
 */
package com.norrenia.lzcms.liveroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.just.agentweb.AgentWeb;

/**
 * A web page showing the URL given under WEB_URL in its arguments.
 */
public class BaseAndroidWebFragment extends Fragment {
    public static final String WEB_URL = "BaseAndroidWebFragment_web_url";

    public AgentWeb mAgentWeb;

    public static BaseAndroidWebFragment newInstance(String url) {
        BaseAndroidWebFragment fragment = new BaseAndroidWebFragment();
        Bundle args = new Bundle();
        args.putString(WEB_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(requireContext());
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(layout, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .createAgentWeb();
        String url = getUrl();
        // A null or empty URL leaves the browser created but blank.
        if (!TextUtils.isEmpty(url)) {
            mAgentWeb.go(url);
        }
        return layout;
    }

    protected String getUrl() {
        // With no arguments, as with a fragment made by the plain constructor, this returns null
        // and nothing loads.
        return getArguments() != null ? getArguments().getString(WEB_URL) : null;
    }
}
