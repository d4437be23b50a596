/*
 * Finds its column by the id in its arguments, turns the column's child list into scroll items and
 * hands them, with the layout's pager and tab strip, to ColumnFragmentManager.showTabs.
 */
package com.norrenia.dazhoucms.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.dazhoucms.app.R;
import com.norrenia.dazhoucms.app.business.ColumnFragmentManager;
import com.norrenia.dazhoucms.app.model.ScrollItem;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import java.util.List;

/**
 * A column's child columns as tabs on top, each with the page the column home gives it.
 */
public class ColumnsPagerFragment extends Fragment {
    public enum ShowType {
        show_top
    }

    /**
     * The arguments are the fragment's only state, so a fragment recreated by the system keeps its
     * column.
     */
    public static ColumnsPagerFragment newInstance(long columnId, ShowType showType) {
        Bundle args = new Bundle();
        args.putLong("columnId", columnId);
        args.putSerializable("showType", showType);
        ColumnsPagerFragment fragment = new ColumnsPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // the main screen's layout: tabs on top of a pager
        return inflater.inflate(R.layout.activity_tms_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager is used because the pages are nested inside this fragment.
        ColumnFragmentManager.getInstance().showTabs(getChildFragmentManager(), getScrollItems(),
                view.findViewById(R.id.main_view_pager), view.findViewById(R.id.main_tab_layout));
    }

    /**
     * Protected, so a subclass can supply other scroll items.
     */
    protected List<ScrollItem> getScrollItems() {
        // The arguments are set only by newInstance; an unknown column id gives null scroll items.
        ColumnCmsEntry column = ColumnBasicListManager.getInstance().findEntryById(getArguments().getLong("columnId"));
        return column == null ? null : ColumnFragmentManager.getInstance().getScrollItemList(column.getDlist());
    }
}
