/*
 * Connects the TV page fragment's view fields to views found by id in its inflated layout, and
 * clears them again. The constructor fills each field on the target from the source view. unbind
 * nulls the same fields, so the fragment no longer holds those views after unbinding. The object
 * serves as the Unbinder that ButterKnife.bind hands back.
 */
package com.norrenia.cms.ui.fragment.tv;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.norrenia.cms.R;
import com.norrenia.core.widget.NestedCoordinatorLayout;

/**
 * Binds the TV page's views.
 */
public class NormalGeneralTvFragment_ViewBinding implements Unbinder {
    /**
     * The target is kept only to know which fields to clear, and it becomes null once unbound.
     */
    private NormalGeneralTvFragment target;

    public NormalGeneralTvFragment_ViewBinding(NormalGeneralTvFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is absent from the layout or the view is of
        // another type; the quoted text names the field in that failure.
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.pagerContent = Utils.findRequiredViewAsType(source, R.id.pager_content, "field 'pagerContent'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.nestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestScrollView'", NestedCoordinatorLayout.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
        target.liveYvPlayBtn = Utils.findRequiredViewAsType(source, R.id.live_yv_play_btn, "field 'liveYvPlayBtn'", ImageView.class);
        target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
        target.titleRecyclerContentLl = Utils.findRequiredViewAsType(source, R.id.title_recycler_content_ll, "field 'titleRecyclerContentLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NormalGeneralTvFragment target = this.target;
        // A second unbind call throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, and the local copy is then used to null each bound field.
        this.target = null;

        target.recyclerContent = null;
        target.pagerContent = null;
        target.tabLayout = null;
        target.appBar = null;
        target.nestScrollView = null;
        target.textName = null;
        target.liveYvPlayBtn = null;
        target.videoContainer = null;
        target.titleRecyclerContentLl = null;
    }
}
