/*
 * ButterKnife view binding for ShareAppFragment. The constructor binds qrCodeImgV and shareBtn and
 * routes debounced clicks on the button to the fragment's no-argument onClick. unbind clears both
 * fields and the listener, and throws if it is called a second time.
 */
package com.norrenia.usercenter.ui.fragment.share;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrenia.usercenter.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ShareAppFragment_ViewBinding implements Unbinder {
    private ShareAppFragment target;

    /**
     * Kept so unbind can still detach the listener after target.shareBtn has been nulled.
     */
    private View shareBtnClickView;

    public ShareAppFragment_ViewBinding(final ShareAppFragment target, View source) {
        this.target = target;

        View view;
        target.qrCodeImgV = Utils.findRequiredViewAsType(source, R.id.qr_code_imgV, "field 'qrCodeImgV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onClick'");
        target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", QMUIRoundButton.class);
        shareBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick takes no argument, so the clicked view is not passed on.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShareAppFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrCodeImgV = null;
        target.shareBtn = null;

        // Detaching the anonymous listener drops its captured reference to the fragment.
        shareBtnClickView.setOnClickListener(null);
        shareBtnClickView = null;
    }
}
