/*
 * Fills one row per clue in the newest-clue list with its title and a state label, chosen from two
 * string resources by whether the clue has been used.
 */
package com.norrenia.pscms.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.pscms.R;
import com.norrenia.pscms.model.ReportCueDetailBean;

import java.util.List;

/**
 * The newest clues: title and whether the clue was used.
 */
public class ReportCueNewsTextAdapter extends BaseQuickAdapter<ReportCueDetailBean, BaseViewHolder> {

    public ReportCueNewsTextAdapter(List<ReportCueDetailBean> data) {
        super(R.layout.report_cue_news_text_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportCueDetailBean item) {
        helper.setText(R.id.clue_item_title, item.getTitle());
        // The string is read through the row's own context; for example, a clue whose quoted flag
        // is true shows R.string.clue_quoted and any other clue shows R.string.clue_not_quoted.
        helper.setText(R.id.clue_item_state, helper.itemView.getContext().getString(
                item.isQuoted() ? R.string.clue_quoted : R.string.clue_not_quoted));
    }
}
