/*
 * Turns the child columns of the column named by a machine code into pager tabs, one page per
 * child. The code is stored in the arguments, and getScrollItems reads it back from them. A child
 * with a description gets a CultureGridInfoFragment that also receives the whole column; the
 * others get a plain CultureListFragment.
 */
package com.norrenia.dazhoucms.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.dazhoucms.app.model.ScrollItem;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The culture column's child columns as tabs: an author's column shows its header over its list.
 */
public class NewsCultureFragment extends ColumnsPagerFragment {
    public static NewsCultureFragment newInst(String machineCode) {
        Bundle args = new Bundle();
        args.putString("machineCode", machineCode);
        NewsCultureFragment fragment = new NewsCultureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected List<ScrollItem> getScrollItems() {
        List<ColumnCmsEntry> children = ColumnBasicListManager.getInstance().findDllListByKey(getArguments().getString("machineCode"));
        // Having no children, or no entry for the code, yields null and not an empty list.
        if (children == null || children.isEmpty()) {
            return null;
        }
        // The tabs follow the order the list has after this sort.
        ColumnBasicListManager.getInstance().sort(children);
        List<ScrollItem> items = new ArrayList<>();
        for (ColumnCmsEntry child : children) {
            Bundle args = new Bundle();
            args.putLong("type", child.getId());
            Fragment page = new CultureListFragment();
            // Both page kinds get the id under "type", and only the grid info page also gets the
            // Serializable column under "object".
            if (!TextUtils.isEmpty(child.getDescription())) {
                page = new CultureGridInfoFragment();
                args.putSerializable("object", child);
            }
            page.setArguments(args);
            items.add(new ScrollItem(child.getName(), page));
        }
        return items;
    }
}
