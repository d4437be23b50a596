/*
 * Binds the tms_item_live_vertical layout, whose root is itself a TmsVerticalLiveItemView, so the
 * same view is exposed both as the root and as liveItemView. Callers either inflate the layout
 * here or pass an already inflated row view to bind.
 */
package com.norrenia.tms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrenia.tms.R;
import com.norrenia.tms.widgets.TmsVerticalLiveItemView;

public final class TmsItemLiveVerticalBinding implements ViewBinding {
    @NonNull
    private final TmsVerticalLiveItemView rootView;

    @NonNull
    public final TmsVerticalLiveItemView liveItemView;

    private TmsItemLiveVerticalBinding(@NonNull TmsVerticalLiveItemView rootView,
            @NonNull TmsVerticalLiveItemView liveItemView) {
        this.rootView = rootView;
        this.liveItemView = liveItemView;
    }

    @Override
    @NonNull
    public TmsVerticalLiveItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static TmsItemLiveVerticalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TmsItemLiveVerticalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the call returns the layout root itself rather than the parent,
        // which is what bind needs; attaching happens separately below.
        View root = inflater.inflate(R.layout.tms_item_live_vertical, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TmsItemLiveVerticalBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // Both fields hold the same object; a root of any other type fails this cast with
        // ClassCastException.
        return new TmsItemLiveVerticalBinding((TmsVerticalLiveItemView) rootView, (TmsVerticalLiveItemView) rootView);
}}
