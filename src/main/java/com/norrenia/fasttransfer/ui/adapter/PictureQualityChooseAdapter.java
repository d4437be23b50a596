/*
 * Binds each PictureConfig to a row of the given layout. It puts the name in quality_name and
 * marks that view selected when the choice is checked, so state-list resources can draw the chosen
 * quality apart.
 */
package com.norrenia.fasttransfer.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.fasttransfer.R;
import com.norrenia.fasttransfer.model.PictureConfig;

import java.util.List;

/**
 * The picture quality choices; the checked one is drawn apart.
 */
public class PictureQualityChooseAdapter extends BaseQuickAdapter<PictureConfig, BaseViewHolder> {

    public PictureQualityChooseAdapter(int layoutResId, List<PictureConfig> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureConfig item) {
        TextView name = helper.getView(R.id.quality_name);
        name.setText(item.getName());
        // Set on every bind, because a recycled row may still carry the selected state of its
        // previous item.
        name.setSelected(item.isCheck());
    }
}
