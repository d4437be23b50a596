/*
 * Sizes and fills every item on each bind, so a change of selection takes effect only through a
 * rebind.
 */
package com.norrenia.cms.ui.adapter.tv;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.cms.R;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

/**
 * The channel strip: each channel's cover and name, the selected one highlighted. The screen
 * width holds visibleCount rows (5.5 shows five and a half). Style 1 shows the names only.
 */
public class LinYiTvChannelAdapter extends BaseQuickAdapter<ContentCmsEntry, BaseViewHolder> {
    private final float visibleCount;
    private final int style;
    /**
     * -1 highlights no item; setSelected rebinds every row so the earlier highlight is cleared.
     */
    private int selected = -1;

    public LinYiTvChannelAdapter(float visibleCount) {
        this(visibleCount, 0);
    }

    public LinYiTvChannelAdapter(float visibleCount, int style) {
        super(R.layout.tv_item_channel);
        this.visibleCount = visibleCount;
        this.style = style;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentCmsEntry item) {
        // The width divides the screen evenly: 1080 pixels over 5.5 gives 196.36, truncated to
        // 196.
        helper.itemView.getLayoutParams().width = (int) (helper.itemView.getResources().getDisplayMetrics().widthPixels / visibleCount);
        helper.itemView.setSelected(helper.getAdapterPosition() == selected);
        helper.setText(R.id.tv_channel_name, item.getTitle());
        // setGone shows the thumb when its flag is true, so style 1 hides it and also skips the
        // image load.
        helper.setGone(R.id.tv_channel_thumb, style != 1);
        if (style != 1) {
            ImageManager.getImageLoader().loadImage(helper.getView(R.id.tv_channel_thumb), item.getThumb());
        }
    }
}
