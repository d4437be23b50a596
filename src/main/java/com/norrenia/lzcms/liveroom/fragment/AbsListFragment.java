package com.norrenia.lzcms.liveroom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A page of one pull-to-refresh list. Subclasses give it its adapter, its pull mode and what the
 * empty list shows, and load on a pull down (from the start) and a pull up (the next page).
 */
public abstract class AbsListFragment extends Fragment {
    protected Context context;
    protected PullToRefreshListView pullToRefreshListView;
    /** A next-page load is running: pull-ups are ignored until it is cleared. */
    protected boolean isLoadMoreing;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pullToRefreshListView = new PullToRefreshListView(context);
        pullToRefreshListView.setMode(getListViewMode());
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                AbsListFragment.this.onPullDownToRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isLoadMoreing) {
                    refreshView.onRefreshComplete();
                    return;
                }
                isLoadMoreing = true;
                AbsListFragment.this.onPullUpToRefresh(refreshView);
            }
        });
        setListAdapter(pullToRefreshListView.getRefreshableView());
        LinearLayout emptyLayout = new LinearLayout(context);
        emptyLayout.setOrientation(LinearLayout.VERTICAL);
        setEmptyLayout(emptyLayout);
        // an empty state only where the page gives one, so a list with headers keeps them
        if (emptyLayout.getChildCount() > 0) {
            pullToRefreshListView.setEmptyView(emptyLayout);
        }
        return pullToRefreshListView;
    }

    public abstract void setListAdapter(ListView listView);

    protected abstract PullToRefreshBase.Mode getListViewMode();

    /**
     * Fills the view shown while the list is empty; nothing by default.
     */
    protected void setEmptyLayout(LinearLayout container) {
    }

    public abstract void onPullDownToRefresh(PullToRefreshBase refreshView);

    public abstract void onPullUpToRefresh(PullToRefreshBase refreshView);

    /**
     * Ends the pull and the next-page load.
     */
    public void onRefreshComplete() {
        isLoadMoreing = false;
        pullToRefreshListView.onRefreshComplete();
    }
}
