package com.norrenia.tms.ui.main;

import com.norrenia.core.base.activity.AbsVideoScreenSwitchActivity;

/**
 * The main screen.
 */
public class TmsMainActivity extends AbsVideoScreenSwitchActivity {
}
