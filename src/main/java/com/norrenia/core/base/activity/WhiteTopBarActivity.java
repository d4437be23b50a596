/*
 * Adds a white title bar, built in code, above the hosted fragment. The bar holds a back text that
 * finishes the activity, a centered title and a right-hand text, with both texts read from the
 * intent. startAct packs the fragment name, the two texts and the argument bundle; it sets no
 * status bar color.
 */
package com.norrenia.core.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenia.core.utils.PixelUtil;

/**
 * A white title bar over the fragment named by class in its intent.
 */
public class WhiteTopBarActivity extends DefaultFragmentActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_RIGHT_TEXT = "right_text";

    public static void startAct(Context context, String fragmentName, String title, String rightText, Bundle args) {
        context.startActivity(new Intent(context, WhiteTopBarActivity.class)
                .putExtra(EXTRA_FRAGMENT, fragmentName)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_RIGHT_TEXT, rightText)
                .putExtra(EXTRA_ARGS, args));
    }

    @Override
    protected void addTopBar(LinearLayout root) {
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.WHITE);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText("<");
        back.setOnClickListener(v -> finish());
        TextView title = new TextView(this);
        // A missing title extra yields null, which TextView shows as empty text.
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView right = new TextView(this);
        right.setText(getIntent().getStringExtra(EXTRA_RIGHT_TEXT));
        // 12 dp is converted to pixels for the screen's density. Only the back text gets this
        // padding, which widens its tap area.
        int pad = PixelUtil.dp2px(this, 12);
        back.setPadding(pad, pad, pad, pad);
        bar.addView(back);
        // Width 0 with weight 1 lets the title fill the space between the back and right texts, so
        // Gravity.CENTER centers it within that space rather than across the whole bar.
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(right);
        root.addView(bar);
    }
}
