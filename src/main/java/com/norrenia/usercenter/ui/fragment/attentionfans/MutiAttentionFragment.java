/*
 * Hosts a two-tab pager: a MyAttentionFragment page and a fragment supplied by the service account
 * router. initView builds the tab list and wraps it in a private FragmentStatePagerAdapter on the
 * child fragment manager. It sets that adapter on the pager and only then links the tab strip to
 * the pager. getPresenter returns null, so this fragment supplies no presenter.
 */
package com.norrenia.usercenter.ui.fragment.attentionfans;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.norrenia.core.base.mvp.fragment.BaseMvpFragment;
import com.norrenia.core.widget.procamera.PagerSlidingTabStrip;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.usercenter.R;
import com.norrenia.usercenter.R2;

import java.util.ArrayList;
import java.util.List;

public class MutiAttentionFragment extends BaseMvpFragment<MutiAttentionContract.Presenter> implements MutiAttentionContract.View {
    /**
     * Injected by ButterKnife from R2 ids, so the layout from getLayoutId must contain both views;
     * initView reads them.
     */
    @BindView(R2.id.fragment_tab_layout)
    PagerSlidingTabStrip fragmentTabLayout;

    @BindView(R2.id.user_view_pager) ViewPager mViewPager;
    public static final String TAG = "MutiAttentionFragment";

    public MutiAttentionFragment() {
    }

    protected int getLayoutId() {
        return R.layout.muti_attention_layout;
    }


    @Override
    protected void initView() {
        super.initView();

        // Each Tab holds a fragment instance created here, and the adapter hands back these same
        // instances instead of building new ones.
        List<MainTabViewPageAdapter.Tab> tabs = new ArrayList<>();
        MainTabViewPageAdapter.Tab tab = new MainTabViewPageAdapter.Tab(getString(R.string.user_focus), new MyAttentionFragment(), null);

        Fragment fragment =  RouteCenter.serviceAccountRouter().getServiceAccountFocusFragment();
        MainTabViewPageAdapter.Tab serviceTab = new MainTabViewPageAdapter.Tab(getString(R.string.user_service_accout), fragment, null);
        // The order of the adds sets the page order: the focus tab first, the service account tab
        // second.
        tabs.add(tab);
        tabs.add(serviceTab);

        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        MainTabViewPageAdapter mainTabViewPageAdapter = new MainTabViewPageAdapter(getChildFragmentManager(), tabs);
        mViewPager.setAdapter(mainTabViewPageAdapter);
        // The strip is linked after the adapter is set, so the pages and titles it reads from the
        // pager already exist.
        fragmentTabLayout.setViewPager(mViewPager);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected MutiAttentionContract.Presenter getPresenter() {
        return null;
    }

    /**
     * Serves pages from its own list of Tabs. The page count, fragments and titles all come from
     * that single list, so they stay in step.
     */
    private static class MainTabViewPageAdapter extends FragmentStatePagerAdapter {

        private final List<Tab> mTabs = new ArrayList<>();

        public MainTabViewPageAdapter(final FragmentManager fragmentManager, List<Tab> tabList) {
            super(fragmentManager);
            setFragments(tabList);
        }

        /**
         * Copies the given entries into mTabs, so later changes to the caller's list do not change
         * the pages. A null or empty list leaves zero pages. notifyDataSetChanged then tells the
         * pager to refresh.
         */
        public void setFragments(List<Tab> tabList) {
            mTabs.clear();
            if (tabList != null && !tabList.isEmpty()) {
                mTabs.addAll(tabList);
            }
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the Tab's prebuilt fragment; position must be between 0 and getCount() - 1.
            return mTabs.get(position).mFragment;
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).mTitle;
        }

        /**
         * Pairs a title with a ready fragment. A non-null bundle becomes the fragment's arguments
         * at construction, while a null bundle leaves the fragment's arguments as they were.
         */
        private static class Tab {
            private final String mTitle;
            private final Fragment mFragment;
            private Bundle mBundle;

            public Tab(String title, Fragment fragment, Bundle bundle) {
                mTitle = title;
                mFragment = fragment;
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
            }
        }
    }


}
