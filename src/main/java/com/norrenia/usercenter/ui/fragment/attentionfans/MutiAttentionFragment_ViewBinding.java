/*
 * Connects a MutiAttentionFragment to its views: the constructor looks up the tab strip and the
 * pager in source by id and stores them in the fragment's fields, and unbind clears those fields
 * and this binding's reference.
 */
package com.norrenia.usercenter.ui.fragment.attentionfans;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrenia.core.widget.procamera.PagerSlidingTabStrip;
import com.norrenia.usercenter.R;

/**
 * Binds the tab strip and the pager.
 */
public class MutiAttentionFragment_ViewBinding implements Unbinder {
    private MutiAttentionFragment target;

    public MutiAttentionFragment_ViewBinding(MutiAttentionFragment target, View source) {
        this.target = target;
        // Throws when the id is missing or the view has another type, and the message names the
        // field.
        target.fragmentTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_tab_layout, "field 'fragmentTabLayout'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.user_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MutiAttentionFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fragmentTabLayout = null;
        target.mViewPager = null;
    }
}
