/*
 * Builds the main screen's tabs from the server's top-level columns. onCreate loads the API
 * settings on a background thread, and once that ends loadColumns runs on the UI thread to request
 * all columns. On success the list is stored in ColumnBasicListManager and handed to
 * ColumnFragmentManager, which builds the tabs and pages in the ViewPager and TabLayout. A failed
 * settings load is only logged and the column request still goes ahead; a failed column request
 * shows a toast.
 */
package com.norrenia.tms.ui.main;

import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norrenia.core.base.activity.AbsVideoScreenSwitchActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.common_components.cms.ColumnHelperManager;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.dazhoucms.app.business.ColumnFragmentManager;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.tms.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the server's top-level columns as tabs, each with the page its column gets.
 */
public class TmsMainActivity extends AbsVideoScreenSwitchActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tms_main);
        tabLayout = findViewById(R.id.main_tab_layout);
        viewPager = findViewById(R.id.main_view_pager);
        // loadSettings does blocking I/O, so it runs off the main thread, and the column request
        // is queued only after it returns.
        new Thread(() -> {
            try {
                AppApiManager.getInstance().loadSettings();
            } catch (IOException e) {
                Log.w("TmsMainActivity", "settings not loaded", e);
            }
            // The activity may have closed while the settings loaded; showColumns checks
            // isFinishing before touching fragments.
            runOnUiThread(this::loadColumns);
        }).start();
    }

    private void loadColumns() {
        ColumnHelperManager columnHelperManager = new ColumnHelperManager(this);
        columnHelperManager.setCallback(new DataRequest.DataCallback<ArrayList<ColumnCmsEntry>>() {
            @Override
            public void onSuccess(boolean isAppend, ArrayList<ColumnCmsEntry> data) {
                ColumnBasicListManager.getInstance().set_columnList(data);
                showColumns(data);
            }

            @Override
            public void onFail(ApiException e) {
                ToastUtils.toastMsgFunction(TmsMainActivity.this, e.getMessage());
            }
        });
        columnHelperManager.getAllColumns(false);
    }

    private void showColumns(List<ColumnCmsEntry> columns) {
        // No tabs are built for an activity that is already closing.
        if (!isFinishing()) {
            ColumnFragmentManager manager = ColumnFragmentManager.getInstance();
            manager.showTabs(getSupportFragmentManager(), manager.getScrollItemList(columns), viewPager, tabLayout);
        }
    }
}
