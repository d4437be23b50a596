package com.norrenia.pullrefresh;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A page whose content view (from getPullRefreshContentView) sits in a pull-to-refresh frame
 * (temporary copy until the owner's lands).
 */
public abstract class BasePullRefreshFragment extends Fragment implements PtrHandler {
    protected Context context;
    protected PtrFrameLayout refreshLayout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new PtrFrameLayout(context);
        refreshLayout.setMode(getRefreshMode());
        refreshLayout.setPtrHandler(this);
        refreshLayout.addView(getPullRefreshContentView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return refreshLayout;
    }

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

    public void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }
}
