/*
 * Renders LiveContent rows in a multi-type vertical list. It names the row layout and view type 5,
 * and each convert call binds the recycled row view, hands the item's related data, the vertical
 * config and the row position to the live item view, and then applies padding.
 */
package com.norrenia.tms.ui.block.verticallist.holder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norrenia.core.utils.PixelUtil;
import com.norrenia.tms.R;
import com.norrenia.tms.databinding.TmsItemLiveVerticalBinding;
import com.norrenia.tms.model.block.Config;
import com.norrenia.tms.model.content.LiveContent;
import com.norrenia.tms.ui.block.verticallist.VerticalListAdapter;

public class LiveProvider extends BaseItemProvider<LiveContent, BaseViewHolder> {

    /**
     * Chosen at construction; true switches convert from the config's normal padding to explicit
     * left and right padding.
     */
    boolean needpadding = false;
    Config.VerticalConfig config;

    /**
     * Replaced on every convert, so it refers only to the row bound most recently.
     */
    TmsItemLiveVerticalBinding binding;
    VerticalListAdapter adapter;

    public LiveProvider(Config.VerticalConfig config) {
        this.config = config;
    }

    public LiveProvider(Config.VerticalConfig config,boolean needpadding) {
        this.config = config;
        this.needpadding=needpadding;
    }

    @Override
    public int layout() {
        return R.layout.tms_item_live_vertical;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveContent item, int position) {
        binding = TmsItemLiveVerticalBinding.bind(helper.itemView);
        binding.liveItemView.bindData(item.getRelatedData(), config, helper.getLayoutPosition());
        if(needpadding){
            // A zero configured side falls back to 16dp; for example, left 0 and right 12 give
            // 16dp and 12dp, each converted to pixels.
            binding.liveItemView.setPadding(PixelUtil.dp2px(mContext,config.getItemPaddingLeft()!=0?config.getItemPaddingLeft():16.0F),
                    PixelUtil.dp2px(mContext,config.getItemPaddingRight()!=0?config.getItemPaddingRight():16.0F));
        }else{
            binding.liveItemView.setPaddingNormal(config);
        }
    }

    @Override
    public int viewType() {
        return 5;
    }
}
