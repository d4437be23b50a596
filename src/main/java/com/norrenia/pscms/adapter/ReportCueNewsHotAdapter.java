/*
 * Fills one hot-clue card per item in the given list and sets only the clue's title;
 * BaseQuickAdapter calls convert for each card it binds.
 */
package com.norrenia.pscms.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.pscms.R;
import com.norrenia.pscms.model.ReportCueDetailBean;

import java.util.List;

/**
 * The hot clues, one card each in a horizontal row.
 */
public class ReportCueNewsHotAdapter extends BaseQuickAdapter<ReportCueDetailBean, BaseViewHolder> {

    public ReportCueNewsHotAdapter(List<ReportCueDetailBean> data) {
        super(R.layout.report_cue_news_hot_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportCueDetailBean item) {
        // The title is set as it is, so a null title leaves the text view empty.
        helper.setText(R.id.clue_item_title, item.getTitle());
    }
}
