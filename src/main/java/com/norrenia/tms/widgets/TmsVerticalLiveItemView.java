/*
 * Renders one live-stream entry in a vertical list from a single inflated layout binding: title,
 * cover, status and type badges, counters, and the password and paid markers. Callers use one of
 * two bindData overloads. Each first runs setData, which fills every field from the content with
 * fixed defaults and makes the status visible. It then applies the block's config on top, so
 * config values replace those defaults. Items in state 3 get a light grey status tint and a status
 * that config can hide. setPaddingNormal and setPadding change the inner container's padding apart
 * from binding.
 */
package com.norrenia.tms.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import com.norrenia.core.R;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.utils.PixelUtil;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.norrenia.tms.databinding.TmsItemLiveVerticalLayoutBinding;
import com.norrenia.tms.model.block.Config;
import com.norrenia.tms.model.content.LiveContent;
import com.norrenia.tms.util.TmsExtensionMethods;

public class TmsVerticalLiveItemView extends FrameLayout {
    /**
     * Created once in the constructor; every method goes through it, and its root is the child
     * this FrameLayout holds.
     */
    TmsItemLiveVerticalLayoutBinding binding;

    public TmsVerticalLiveItemView(@NonNull Context context) {
        this(context, null);
    }

    public TmsVerticalLiveItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TmsVerticalLiveItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view with attach set to true makes binding.getRoot() a child of this
        // FrameLayout, not the FrameLayout itself.
        binding = TmsItemLiveVerticalLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Binds an item of the vertical-list block. A null content returns at once, so a recycled row
     * keeps what it showed before. A null config leaves only the setData defaults, with no margin,
     * padding or colour changes.
     */
    public void bindData(LiveContent.Data content, Config.VerticalConfig liveConfig, int position) {
        if (content == null) {
            return;
        }
        setData(content);
        if (liveConfig != null) {
            // Only state 3 items are affected here; setData has shown the status. The tag setting
            // then shows or hides both the status text and its background.
            if (content.getState() == 3) {
                if (liveConfig.getShowLivePlaybackTag()) {
                    binding.textStatus.setVisibility(View.VISIBLE);
                    binding.viewStatusBg.setVisibility(View.VISIBLE);
                } else {
                    binding.textStatus.setVisibility(View.GONE);
                    binding.viewStatusBg.setVisibility(View.GONE);
                }

            }
            // The cast requires rootLl's params to be FrameLayout.LayoutParams; any other parent
            // layout type would throw ClassCastException here.
            FrameLayout.LayoutParams params = (LayoutParams) binding.rootLl.getLayoutParams();
            // The gap applies only to rows after the first, so it spaces items apart without
            // adding space above the list. It changes the existing params object in place, and
            // clears a margin that a recycled row brings to the first place or to a gap of 0.
            params.topMargin = position != 0 ? PixelUtil.dp2px(binding.rootLl.getContext(), liveConfig.getItemGap()) : 0;
            // Only a non-empty colour string sets rootLl's background, but the layout root's
            // background is set from the same string further down in every case.
            if (!TextUtils.isEmpty(liveConfig.getBackgroundColor())) {
                binding.rootLl.setBackgroundColor(TmsExtensionMethods.getHexColor(liveConfig.getBackgroundColor()));
            }
            binding.viewLine.setBackgroundColor(TmsExtensionMethods.getHexColor(liveConfig.getItemBottomBorderColor()));
            // A configured 0 counts as unset and falls back to 16 dp. For example, left 0 and
            // right 12 give 16 dp and 12 dp, which dp2px then turns into pixels.
            float paddingLeft = (liveConfig.getItemPaddingLeft() == 0) ? 16 : liveConfig.getItemPaddingLeft();
            float paddingRight = (liveConfig.getItemPaddingRight() == 0) ? 16 : liveConfig.getItemPaddingRight();
            // This pads the layout root and sets its top and bottom padding to 0, while
            // setPaddingNormal pads rootLl instead.
            binding.getRoot().setPadding(PixelUtil.dp2px(getContext(), paddingLeft), 0, PixelUtil.dp2px(getContext(), paddingRight), 0);
            binding.getRoot().setBackgroundColor(TmsExtensionMethods.getHexColor(liveConfig.getBackgroundColor()));
        }
    }

    /**
     * Gives callers the play icon view; the LiveConfig overload may set it to GONE.
     */
    public View getPlayImage() {
        return binding.imagePlay;
    }

    /**
     * Shared first step of both bindData overloads. It writes every field, so a recycled row
     * carries no old text, markers or tints into the new item.
     */
    private void setData(LiveContent.Data content) {
        binding.textTitle.setText(content.getTitle());
        // The build variant, read on every bind, selects a bundled title font. Variants not listed
        // keep the layout's typeface.
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.NANCHONG
                || AppBuildManager.getInstance().getBuildApk() == BuildApk.YINGSHAN
        ) binding.textTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.fztysjw_font), Typeface.NORMAL);
        else if (AppBuildManager.getInstance().getBuildApk() == BuildApk.YAAN) binding.textTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.yan_fzhtjw_font2), Typeface.NORMAL);
        else if (AppBuildManager.getInstance().getBuildApk() == BuildApk.MINGSHAN) binding.textTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.yan_fzhtjw_font), Typeface.NORMAL);
        else if (AppBuildManager.getInstance().getBuildApk() == BuildApk.YIBIN) binding.textTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.font_yibin_fzbys_j), Typeface.NORMAL);
        ImageManager.getImageLoader().loadImage(binding.imageThumb, content.getCover());
        binding.textStatus.setText(content.getStatusStr());
        // The status shows unless bindData hides it for a state 3 item; a recycled row may come hidden.
        binding.textStatus.setVisibility(View.VISIBLE);
        binding.viewStatusBg.setVisibility(View.VISIBLE);
        binding.textType.setText(content.getTypeStr());
        // The type text and both badge backgrounds start from one fixed colour. The backgrounds
        // use it at alpha 0x19 (25 of 255, about 10%), which gives a faint tint behind the opaque
        // text.
        binding.textType.setTextColor(Color.parseColor("#FFFF363E"));
        binding.viewTypeBg.setBackgroundTintList(new ColorStateList(new int[][]{new int[0]}, new int[]{ColorUtils.setAlphaComponent(Color.parseColor("#FFFF363E"), 0x19)}));
        binding.viewStatusBg.setBackgroundTintList(new ColorStateList(new int[][]{new int[0]}, new int[]{ColorUtils.setAlphaComponent(Color.parseColor("#FFFF363E"), 0x19)}));
        binding.textViewCount.setText(CommonExtensionMethods.formatCount(content.getCurrentVisitorCount()));
        binding.textThumbsupCount.setText(CommonExtensionMethods.formatCount(content.getLikeCount()));
        binding.buttonPassword.setVisibility(content.getPassword() ? View.VISIBLE : View.GONE);  //如果直播有密码则显示密码标志
        // Any nonzero price, negative ones included, shows the pay marker.
        binding.buttonPay.setVisibility(content.getPrice() == 0 ? View.GONE : View.VISIBLE); //如果直播有价格则显示付费标志
        // State 3 replaces the faint status tint with opaque light grey. The LiveConfig overload
        // keeps this tint by skipping its own status tint for state 3.
        if (content.getState() == 3) {
            binding.viewStatusBg.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFF6F6F6")));
        }
    }

    /**
     * Binds an item of a live block. Null content and the state 3 status toggle work as in the
     * vertical overload, but margin and padding are left alone. Instead this overload toggles the
     * play button and both counters and recolours the badges from the foreground colour.
     */
    public void bindData(LiveContent.Data content, Config.LiveConfig liveConfig) {
        if (content == null) {
            return;
        }
        setData(content);
        if (liveConfig != null) {
            if (content.getState() == 3) {
                if (liveConfig.getShowPlaybackTag()) {
                    binding.textStatus.setVisibility(View.VISIBLE);
                    binding.viewStatusBg.setVisibility(View.VISIBLE);
                } else {
                    binding.textStatus.setVisibility(View.GONE);
                    binding.viewStatusBg.setVisibility(View.GONE);
                }
            }
            binding.imagePlay.setVisibility(liveConfig.getShowPlayButton() ? View.VISIBLE : View.GONE);
            binding.textViewCount.setVisibility(liveConfig.getShowPlayCount() ? View.VISIBLE : View.GONE);
            binding.textThumbsupCount.setVisibility(liveConfig.getShowLikeCount() ? View.VISIBLE : View.GONE);
            // The type text takes the foreground colour at full strength, and its background takes
            // the same colour at alpha 0x19.
            binding.textType.setTextColor(TmsExtensionMethods.getHexColor(liveConfig.getForegroundColor()));
            binding.viewTypeBg.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.setAlphaComponent(TmsExtensionMethods.getHexColor(liveConfig.getForegroundColor()), 0x19)));
            // Skipped for state 3 so the grey tint from setData stays.
            if (content.getState() != 3) {
                binding.viewStatusBg.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.setAlphaComponent(TmsExtensionMethods.getHexColor(liveConfig.getForegroundColor()), 0x19)));
            }
        }
    }


    /**
     * Pads rootLl, not the layout root as bindData does, using the same rule that turns 0 into 16
     * dp, and sets the root's background colour. A null config throws NullPointerException.
     */
    public void setPaddingNormal(Config.VerticalConfig verticalConfig) {
        float paddingLeft = (verticalConfig.getItemPaddingLeft() == 0) ? 16 : verticalConfig.getItemPaddingLeft();
        float paddingRight = (verticalConfig.getItemPaddingRight() == 0) ? 16 : verticalConfig.getItemPaddingRight();
        binding.rootLl.setPadding(PixelUtil.dp2px(getContext(), paddingLeft), 0, PixelUtil.dp2px(getContext(), paddingRight), 0);
        binding.getRoot().setBackgroundColor(TmsExtensionMethods.getHexColor(verticalConfig.getBackgroundColor()));
    }

    /**
     * left and right are used as raw pixels. Top is fixed at 16 dp converted to pixels and bottom
     * at 0, and this replaces any earlier padding on rootLl.
     */
    public void setPadding(int left, int right) {
        binding.rootLl.setPadding(left, PixelUtil.dp2px(getContext(), 16), right, 0);
    }


}
