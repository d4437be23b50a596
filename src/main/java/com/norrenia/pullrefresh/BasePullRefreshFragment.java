/*
 * Wraps the content view a subclass supplies in a pull-to-refresh frame and lays an empty-state
 * text over it. The fragment is its own PtrHandler: subclasses override onRefreshBegin and
 * onLoadMoreBegin to load data, then call onRefreshComplete to end the loading state and
 * onLoadingOver to show or hide the empty text.
 */
package com.norrenia.pullrefresh;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ds.app.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A page whose content view (from getPullRefreshContentView) sits in a pull-to-refresh frame,
 * with an empty state shown by onLoadingOver(true).
 */
public abstract class BasePullRefreshFragment extends Fragment implements PtrHandler {
    /**
     * Set in onAttach, so the host context is available before onCreateView builds the views.
     */
    protected Context context;
    protected PtrFrameLayout refreshLayout;
    private TextView emptyView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A FrameLayout root lets the empty text, added second, draw over the refresh frame.
        FrameLayout root = new FrameLayout(context);
        refreshLayout = new PtrFrameLayout(context);
        // Both pull directions by default; subclasses narrow this by overriding getRefreshMode.
        refreshLayout.setMode(getRefreshMode());
        refreshLayout.setPtrHandler(this);
        refreshLayout.addView(getPullRefreshContentView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(refreshLayout);
        emptyView = new TextView(context);
        emptyView.setText(R.string.webvod_empty);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        return root;
    }

    /**
     * Called each time the view is created and added to a new frame, so it must return a view that
     * has no parent.
     */
    public abstract View getPullRefreshContentView();

    protected PtrFrameLayout.Mode getRefreshMode() {
        return PtrFrameLayout.Mode.BOTH;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
    }

    /**
     * Does nothing until onCreateView has built the frame.
     */
    public void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * Shows the empty state when the loaded list is empty, hides it otherwise.
     */
    public void onLoadingOver(boolean isEmpty) {
        if (emptyView != null) {
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }
}
