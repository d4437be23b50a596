/*
 * Turns CMS column entries into tab pages. getScrollItemList sorts the columns and maps each one
 * through getScrollItemByCategory, which reads the column's key (and sometimes its type, list type
 * or machine code) to pick the fragment for that page. showTabs then feeds the resulting fragments
 * and titles to a pager adapter and binds the TabLayout to the ViewPager. The class keeps no state
 * of its own besides the shared instance. One side effect leaves the class: a news column whose
 * machine code is "home" records its content id as the home news id in ColumnBasicListManager.
 */
package com.norrenia.dazhoucms.app.business;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.ds.app.fragment.HeadLinePtrFragment;
import com.ds.app.fragment.VodGridFragment;
import com.norrenia.cms.ui.fragment.radio.NormalGeneralRadioFragment;
import com.norrenia.cms.ui.fragment.tv.NormalGeneralTvFragment;
import com.norrenia.core.base.adapter.CommonFragmentPagerAdapter;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.dazhoucms.app.fragment.ColumnPlayFragment;
import com.norrenia.dazhoucms.app.fragment.ColumnsPagerFragment;
import com.norrenia.dazhoucms.app.fragment.HandServiceFragment;
import com.norrenia.dazhoucms.app.fragment.HostListFragment;
import com.norrenia.dazhoucms.app.fragment.LifeServicePlayFragment;
import com.norrenia.dazhoucms.app.fragment.NewsCultureFragment;
import com.norrenia.dazhoucms.app.fragment.NewsTwoListFragment;
import com.norrenia.dazhoucms.app.fragment.SpecialTopicListFragment;
import com.norrenia.dazhoucms.app.model.ScrollItem;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import java.util.ArrayList;
import java.util.List;

public class ColumnFragmentManager {
    private static final String PARENT_COLUMN = "parent_column";
    /**
     * Created lazily by the first getInstance call and shared by all later callers.
     */
    private static ColumnFragmentManager instance = null;

    private ColumnFragmentManager() {
    }

    public static ColumnFragmentManager getInstance() {
        if (instance == null) instance = new ColumnFragmentManager();
        return instance;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty; showTabs returns early on
     * null, so the two calls can be chained. The list is passed to ColumnBasicListManager's sort
     * before the loop, so the items follow the order that call leaves it in, one item per column.
     */
    public ArrayList<ScrollItem> getScrollItemList(List<ColumnCmsEntry> columnCmsEntryList) {
        ArrayList<ScrollItem> items = null;
        if (columnCmsEntryList != null && columnCmsEntryList.size() != 0) {
            items = new ArrayList<>();
            ColumnBasicListManager.getInstance().sort(columnCmsEntryList);
            for (ColumnCmsEntry column : columnCmsEntryList) {
                items.add(getScrollItemByCategory(column));
            }
        }
        return items;
    }

    /**
     * Shows each item as a tab over its page; nothing when there are no items.
     */
    public void showTabs(FragmentManager fragmentManager, List<ScrollItem> items, ViewPager viewPager, TabLayout tabLayout) {
        if (items == null) {
            return;
        }
        // The fragments and titles lists stay index-aligned, so tab i shows the name of the item
        // whose fragment is page i.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (ScrollItem item : items) {
            fragments.add(item.getFragment());
            titles.add(item.getName());
        }
        viewPager.setAdapter(new CommonFragmentPagerAdapter(fragmentManager, fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 根据 column  的key   设置 相对应的fragment
     *
     * @param columnCmsEntry
     * @return
     */
    public ScrollItem getScrollItemByCategory(ColumnCmsEntry columnCmsEntry) {
        // Every branch below assigns scrollItem, and the final else takes any other key, null
        // included, so a non-null entry always yields an item.
        ScrollItem scrollItem = null;
        /**
         * 电视  列表
         */
        if (TextUtils.equals("livetv", columnCmsEntry.getKey())) {
            scrollItem = new ScrollItem(columnCmsEntry.getName(), NormalGeneralTvFragment.newInstance(columnCmsEntry.getId()));
        }
        /**
         * 直播
         */
        else if (TextUtils.equals("radio", columnCmsEntry.getKey())) {
            scrollItem = new ScrollItem(columnCmsEntry.getName(), NormalGeneralRadioFragment.newInstance(columnCmsEntry.getId()));
        }
        /**
         * 新闻
         */
        else if (TextUtils.equals("news", columnCmsEntry.getKey()) || TextUtils.equals("recommend", columnCmsEntry.getKey()) || TextUtils.equals("home", columnCmsEntry.getKey())) {
            // Starts from the column's own id and machine code. The first child whose machine code
            // is "list" then replaces both, and later children are not checked.
            long contentId = columnCmsEntry.getId();
            String list_code = columnCmsEntry.getMachine_code();
            // use the first child column whose machine code is "list"
            if (columnCmsEntry.getDlist() != null && !columnCmsEntry.getDlist().isEmpty())
                for (ColumnCmsEntry child : columnCmsEntry.getDlist()) {
                    if (TextUtils.equals("list", child.getMachine_code())) {
                        contentId = child.getId();
                        list_code = child.getMachine_code();
                        break;
                    }
                }
            // A "home" column keeps "home" as its list code even after a "list" child has been
            // found, but it keeps that child's id. Example: a column with id 5 and machine code
            // "home" and a child with id 9 and machine code "list" gives contentId 9 and list_code
            // "home", and 9 is stored as the home news id.
            if (TextUtils.equals("home", columnCmsEntry.getMachine_code())) {
                list_code = columnCmsEntry.getMachine_code();
                ColumnBasicListManager.getInstance().setHomeNewsId(contentId);
            }
            // The slider and dynamic ids always come from the parent column, even when contentId
            // came from a child.
            if (TextUtils.equals("horizontal_column", columnCmsEntry.getList_type())) {
                scrollItem = new ScrollItem(columnCmsEntry.getName(), ColumnsPagerFragment.newInstance(contentId, ColumnsPagerFragment.ShowType.show_top));
            } else {
                scrollItem = new ScrollItem(columnCmsEntry.getName(), HeadLinePtrFragment.newInstance(contentId, list_code, columnCmsEntry.getSliderId(), columnCmsEntry.getDynamicId()));
            }
        }
        /**
         * 文化广电  栏目
         */
        else if (TextUtils.equals(PARENT_COLUMN, columnCmsEntry.getKey())) {
            // For this key the column's type, not its key, chooses between the radio and TV lists;
            // any other type, null included, opens the culture page by machine code.
            if (TextUtils.equals(columnCmsEntry.getType(), "radio")) {
                scrollItem = new ScrollItem(columnCmsEntry.getName(), NormalGeneralRadioFragment.newInstance(columnCmsEntry.getId()));
            } else if (TextUtils.equals(columnCmsEntry.getType(), "tv")) {
                scrollItem = new ScrollItem(columnCmsEntry.getName(), NormalGeneralTvFragment.newInstance(columnCmsEntry.getId()));
            } else {
                scrollItem = new ScrollItem(columnCmsEntry.getName(), NewsCultureFragment.newInst(columnCmsEntry.getMachine_code()));
            }
        }
        /**
         * 话说新周  上周首播
         */
        else if (TextUtils.equals("shows", columnCmsEntry.getKey())) {
            scrollItem = new ScrollItem(columnCmsEntry.getName(), ColumnPlayFragment.newInstance(columnCmsEntry.getMachine_code()));
        }
        /**
         * 边民服务
         */
        else if (TextUtils.equals("bianmin", columnCmsEntry.getKey())) {
            // Only the exact list type "normal" gives HandServiceFragment; any other value,
            // including null, gives LifeServicePlayFragment.
            if (TextUtils.equals(columnCmsEntry.getList_type(), "normal")) {
                scrollItem = new ScrollItem(columnCmsEntry.getName(), HandServiceFragment.newInstance(columnCmsEntry.getMachine_code()));
            } else {
                scrollItem = new ScrollItem(columnCmsEntry.getName(), LifeServicePlayFragment.newInstance(columnCmsEntry.getMachine_code()));
            }
        }
        /**
         * 点播栏目  Vod  Video_parent_column
         */
        else if (TextUtils.equals("vod", columnCmsEntry.getKey()) || TextUtils.equals("video_parent_column", columnCmsEntry.getKey())) {
            scrollItem = new ScrollItem(columnCmsEntry.getName(), VodGridFragment.newInstance(columnCmsEntry.getMachine_code()));
        }
        /**
         * 聚镇 栏目
         */
        else if (TextUtils.equals("juzhen", columnCmsEntry.getKey())) {
            scrollItem = new ScrollItem(columnCmsEntry.getName(), NewsTwoListFragment.newInstance(columnCmsEntry));
        } else if (TextUtils.equals("host", columnCmsEntry.getKey())) {
            // The column id reaches the host list through its arguments Bundle under
            // KEY_HOST_COLUMN_ID, not through a factory method.
            HostListFragment hostListFragment = new HostListFragment();
            Bundle hostArgs = new Bundle();
            hostArgs.putLong(HostListFragment.KEY_HOST_COLUMN_ID, columnCmsEntry.getId());
            hostListFragment.setArguments(hostArgs);
            scrollItem = new ScrollItem(columnCmsEntry.getName(), hostListFragment);
        } else if (TextUtils.equals("zhuanti", columnCmsEntry.getKey())) {
            scrollItem = new ScrollItem(columnCmsEntry.getName(), SpecialTopicListFragment.newInstance(columnCmsEntry.getId()));
        } else {
            // Unlike the news branch, the fallback uses the column's own id and machine code with
            // no search among its children.
            scrollItem = new ScrollItem(columnCmsEntry.getName(),
                    HeadLinePtrFragment.newInstance(columnCmsEntry.getId(),
                            columnCmsEntry.getMachine_code(),
                            columnCmsEntry.getSliderId(),
                            columnCmsEntry.getDynamicId()));
        }
        return scrollItem;
    }
}
