/*
 * Binds each VideoConfig to a row of the given layout. It writes the name into quality_name and
 * selects that view when the choice is checked, so selected-state resources can mark it.
 */
package com.norrenia.fasttransfer.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.fasttransfer.R;
import com.norrenia.fasttransfer.model.VideoConfig;

import java.util.List;

/**
 * The video quality choices; the checked one is drawn apart.
 */
public class VideoQualityChooseAdapter extends BaseQuickAdapter<VideoConfig, BaseViewHolder> {

    public VideoQualityChooseAdapter(int layoutResId, List<VideoConfig> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoConfig item) {
        TextView name = helper.getView(R.id.quality_name);
        name.setText(item.getName());
        // Set on each bind, because a reused row would otherwise keep its previous item's
        // selection.
        name.setSelected(item.isCheck());
    }
}
