/*
 * Builds its screen in code: a vertical layout with an optional top bar from addTopBar, then a
 * container filling the rest, into which it adds a fragment created by class name from the intent.
 * Two static start methods pack the class name with either a status bar color or an argument
 * bundle. Subclasses supply a bar by overriding addTopBar, which runs before the container is
 * added, so the bar sits above it.
 */
package com.norrenia.core.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norrenia.core.R;

/**
 * Hosts the fragment named by class in its intent, with the arguments the intent carries.
 */
public class DefaultFragmentActivity extends AppCompatActivity {
    protected static final String EXTRA_FRAGMENT = "fragment";
    protected static final String EXTRA_ARGS = "args";
    private static final String EXTRA_STATUS_BAR_COLOR = "status_bar_color";

    /**
     * No argument bundle is sent, so the fragment's arguments are set to null.
     */
    public static void start(Context context, String fragmentName, int statusBarColor) {
        context.startActivity(new Intent(context, DefaultFragmentActivity.class)
                .putExtra(EXTRA_FRAGMENT, fragmentName)
                .putExtra(EXTRA_STATUS_BAR_COLOR, statusBarColor));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addTopBar(root);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        // Height 0 with weight 1 makes the container take all the height left below the bar.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The color is applied only when the extra exists, so screens opened without it keep the
        // theme's status bar color.
        if (getIntent().hasExtra(EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(getIntent().getIntExtra(EXTRA_STATUS_BAR_COLOR, 0));
        }
        // On recreation the fragment manager restores the earlier fragment itself, so a new
        // fragment is added only on first creation.
        if (savedInstanceState == null) {
            // The extra must hold a fully qualified fragment class name that the factory can
            // instantiate, otherwise instantiate throws.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGS));
            // commitNow adds the fragment synchronously, so it is in place before onCreate
            // returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        }
    }

    /**
     * Subclasses with a top bar add it here.
     */
    protected void addTopBar(LinearLayout root) {
    }

    public static void start(Context context, String fragmentName, Bundle args) {
        context.startActivity(new Intent(context, DefaultFragmentActivity.class)
                .putExtra(EXTRA_FRAGMENT, fragmentName)
                .putExtra(EXTRA_ARGS, args));
    }
}
