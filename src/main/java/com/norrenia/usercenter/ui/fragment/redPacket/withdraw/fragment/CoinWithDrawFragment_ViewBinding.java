/*
 * ButterKnife view binding for CoinWithDrawFragment. The constructor looks up each view by id in
 * source and casts it into the fragment's matching field. Seven of these views also get a
 * debounced click listener that forwards to the fragment's single onClick(View). Those seven views
 * are kept in this object's own fields so that unbind can detach their listeners after it clears
 * the fragment's fields. unbind may be called once; a second call throws because the target
 * reference is already null.
 */
package com.norrenia.usercenter.ui.fragment.redPacket.withdraw.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrenia.usercenter.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class CoinWithDrawFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value means the bindings were already
     * cleared.
     */
    private CoinWithDrawFragment target;

    /**
     * These fields keep the clickable views after the fragment's own fields are nulled, so unbind
     * can still reach them to remove the listeners.
     */
    private View wxCbClickView;
    private View alipayCbClickView;
    private View historyTextVClickView;
    private View allBtnClickView;
    private View sureBtnClickView;
    private View wxBindTextVClickView;
    private View alipayBindTextVClickView;

    /**
     * Each lookup fails fast: if an id is missing from the layout, or a view has the wrong type,
     * binding throws, and the description string names the field in the error.
     */
    public CoinWithDrawFragment_ViewBinding(final CoinWithDrawFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView is used where the same view must become both a
        // field and a click source; the view is held in view so the listener can be attached to
        // it.
        view = Utils.findRequiredView(source, R.id.wx_cb, "field 'wxCb' and method 'onClick'");
        target.wxCb = Utils.castView(view, R.id.wx_cb, "field 'wxCb'", CheckBox.class);
        wxCbClickView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, which keeps a double tap from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same onClick(View), so the fragment must tell them
                // apart by the id of p0.
                target.onClick(p0);
            }
        });
        // Views with no click handler are found and cast in a single findRequiredViewAsType call,
        // and no reference is kept here.
        target.wxBindLl = Utils.findRequiredViewAsType(source, R.id.wx_bind_ll, "field 'wxBindLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.alipay_cb, "field 'alipayCb' and method 'onClick'");
        target.alipayCb = Utils.castView(view, R.id.alipay_cb, "field 'alipayCb'", CheckBox.class);
        alipayCbClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.alipayBindLl = Utils.findRequiredViewAsType(source, R.id.alipay_bind_ll, "field 'alipayBindLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.history_textV, "field 'historyTextV' and method 'onClick'");
        target.historyTextV = Utils.castView(view, R.id.history_textV, "field 'historyTextV'", TextView.class);
        historyTextVClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The amount input field gets only a field binding; text changes are not observed by this
        // class.
        target.coinEdt = Utils.findRequiredViewAsType(source, R.id.coin_edt, "field 'coinEdt'", EditText.class);
        target.descTextV = Utils.findRequiredViewAsType(source, R.id.desc_textV, "field 'descTextV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.all_btn, "field 'allBtn' and method 'onClick'");
        target.allBtn = Utils.castView(view, R.id.all_btn, "field 'allBtn'", QMUIRoundButton.class);
        allBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // sureBtn is bound like the other clickable views and also routes through onClick(View).
        view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onClick'");
        target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", QMUIRoundButton.class);
        sureBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ratioTextV = Utils.findRequiredViewAsType(source, R.id.ratio_textV, "field 'ratioTextV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wx_bind_textV, "field 'wxBindTextV' and method 'onClick'");
        target.wxBindTextV = Utils.castView(view, R.id.wx_bind_textV, "field 'wxBindTextV'", TextView.class);
        wxBindTextVClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.alipay_bind_textV, "field 'alipayBindTextV' and method 'onClick'");
        target.alipayBindTextV = Utils.castView(view, R.id.alipay_bind_textV, "field 'alipayBindTextV'", TextView.class);
        alipayBindTextVClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.wxLl = Utils.findRequiredViewAsType(source, R.id.wx_ll, "field 'wxLl'", LinearLayout.class);
        target.alipayLl = Utils.findRequiredViewAsType(source, R.id.alipay_ll, "field 'alipayLl'", LinearLayout.class);
        // typeLl must be a QMUILinearLayout in the layout; a plain LinearLayout at that id would
        // make the cast throw.
        target.typeLl = Utils.findRequiredViewAsType(source, R.id.type_ll, "field 'typeLl'", QMUILinearLayout.class);
    }

    @Override
    public void unbind() {
        CoinWithDrawFragment target = this.target;
        // Guards against unbinding twice: the second call finds target null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The instance field is cleared first, so even a partly finished unbind counts as done.
        this.target = null;

        // Nulling the fragment's fields stops it from holding views after its view hierarchy is
        // gone.
        target.wxCb = null;
        target.wxBindLl = null;
        target.alipayCb = null;
        target.alipayBindLl = null;
        target.historyTextV = null;
        target.coinEdt = null;
        target.descTextV = null;
        target.allBtn = null;
        target.sureBtn = null;
        target.ratioTextV = null;
        target.wxBindTextV = null;
        target.alipayBindTextV = null;
        target.wxLl = null;
        target.alipayLl = null;
        target.typeLl = null;

        // Each listener is an anonymous class that captures target, so detaching it keeps the view
        // from holding a reference to the fragment.
        wxCbClickView.setOnClickListener(null);
        wxCbClickView = null;
        alipayCbClickView.setOnClickListener(null);
        alipayCbClickView = null;
        historyTextVClickView.setOnClickListener(null);
        historyTextVClickView = null;
        allBtnClickView.setOnClickListener(null);
        allBtnClickView = null;
        sureBtnClickView.setOnClickListener(null);
        sureBtnClickView = null;
        wxBindTextVClickView.setOnClickListener(null);
        wxBindTextVClickView = null;
        alipayBindTextVClickView.setOnClickListener(null);
        alipayBindTextVClickView = null;
    }
}
