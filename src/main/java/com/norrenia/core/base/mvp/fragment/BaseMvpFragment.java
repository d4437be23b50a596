/*
 * Inflates the subclass's layout, binds its views with ButterKnife and attaches a presenter when
 * getPresenter returns one, then calls initView once the view exists. When the view is destroyed,
 * the presenter is detached and the bindings are cleared. A visibility flag is recomputed on
 * resume, pause, hidden changes and user-visible hint changes. onVisible or onInvisible fire only
 * when that flag flips, so a subclass can start or stop work once per change.
 */
package com.norrenia.core.base.mvp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrenia.core.base.mvp.presenter.BasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment with a layout bound by ButterKnife and an optional presenter. onVisible and
 * onInvisible follow the page being shown to and hidden from the user.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {
    protected P mPresenter;
    protected Context context;
    protected View mRootView;
    private Unbinder unbinder;
    private boolean visible;

    protected abstract int getLayoutId();

    protected abstract P getPresenter();

    protected void initView() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        // getPresenter is called for every created view, so a fragment whose view is recreated
        // gets a presenter attached again.
        mPresenter = getPresenter();
        if (mPresenter != null) {
            // The presenter is attached here, before initView runs, so initView can already issue
            // presenter requests whose results reach the view.
            mPresenter.attachView(this);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    private void updateVisible() {
        // Visible means resumed, user-visible hint set and not hidden. For example, a resumed page
        // in a pager whose hint is false stays invisible, and pausing a visible page turns it
        // invisible.
        boolean now = isResumed() && getUserVisibleHint() && !isHidden();
        if (now != visible) {
            visible = now;
            if (now) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // Detaching makes isViewAttached false, so presenters drop any results that arrive
            // after the view is gone.
            mPresenter.detachView();
        }
        if (unbinder != null) {
            // Unbinding nulls the bound view fields, so the fragment holds none of the destroyed
            // views.
            unbinder.unbind();
        }
    }
}
