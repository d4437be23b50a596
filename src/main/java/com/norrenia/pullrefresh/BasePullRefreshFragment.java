package com.norrenia.pullrefresh;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A page whose content view sits in a pull-to-refresh layout (temporary copy until the owner's lands).
 */
public abstract class BasePullRefreshFragment extends Fragment implements PtrHandler {
    protected Context context;
    protected PtrFrameLayout refreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new PtrFrameLayout(getContext());
        refreshLayout.setMode(getRefreshMode());
        refreshLayout.setPtrHandler(this);
        refreshLayout.addView(getPullRefreshContentView());
        return refreshLayout;
    }

    public abstract View getPullRefreshContentView();

    protected PtrFrameLayout.Mode getRefreshMode() {
        return PtrFrameLayout.Mode.BOTH;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    public void onLoadMoreBegin(PtrFrameLayout frame) {
    }

    protected void onRefreshComplete() {
        if (refreshLayout != null) refreshLayout.refreshComplete();
    }
}
