/*
 * Assigns each of the fragment's view fields from the inflated source view and clears them again
 * on unbind. findRequiredViewAsType throws when an id is missing or its view has another type,
 * naming the field in the message, so a layout change fails at binding rather than later. unbind
 * may run once: a second call throws because target is already null.
 */
package com.norrenia.cms.ui.fragment.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrenia.cms.R2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the radio page's play button, cover, name, channel strip, tab pager and app bar.
 */
public class NormalGeneralRadioFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    private NormalGeneralRadioFragment target;

    public NormalGeneralRadioFragment_ViewBinding(NormalGeneralRadioFragment target, View source) {
        this.target = target;

        target.imagePlay = Utils.findRequiredViewAsType(source, R2.id.image_play, "field 'imagePlay'", ImageView.class);
        target.imageThumbnail = Utils.findRequiredViewAsType(source, R2.id.image_thumbnail, "field 'imageThumbnail'", ImageView.class);
        target.textName = Utils.findRequiredViewAsType(source, R2.id.text_name, "field 'textName'", TextView.class);
        target.recyclerContent = Utils.findRequiredViewAsType(source, R2.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.pagerContent = Utils.findRequiredViewAsType(source, R2.id.pager_content, "field 'pagerContent'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R2.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.titleRecyclerContentLl = Utils.findRequiredViewAsType(source, R2.id.title_recycler_content_ll, "field 'titleRecyclerContentLl'", LinearLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R2.id.app_bar, "field 'appBar'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        NormalGeneralRadioFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the check above catches any repeated unbind.
        this.target = null;

        // Nulling the fields lets the views be collected while the fragment itself lives on.
        target.imagePlay = null;
        target.imageThumbnail = null;
        target.textName = null;
        target.recyclerContent = null;
        target.pagerContent = null;
        target.tabLayout = null;
        target.titleRecyclerContentLl = null;
        target.appBar = null;
    }
}
