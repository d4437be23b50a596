/*
 * Shows one row per sub-area with its name; the adapter backs the sub-app selection list.
 */
package com.norrenia.tms.ui.subAppSelected;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.core.model.SubArea;
import com.norrenia.tms.R;

import java.util.List;

/**
 * One row per sub-area: its name.
 */
class SubAppAdapter extends BaseQuickAdapter<SubArea, BaseViewHolder> {

    /**
     * The selection fragment passes its own list here and refills it when the sub-areas load.
     */
    SubAppAdapter(List<SubArea> data) {
        super(R.layout.subapp_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubArea item) {
        helper.setText(R.id.subapp_name, item.getName());
    }
}
