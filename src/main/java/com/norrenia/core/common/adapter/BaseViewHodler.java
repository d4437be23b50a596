package com.norrenia.core.common.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds an item view and caches the child views looked up in it.
 */
public class BaseViewHodler {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHodler(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
