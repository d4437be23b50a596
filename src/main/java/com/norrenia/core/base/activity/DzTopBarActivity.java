package com.norrenia.core.base.activity;

/**
 * The title-bar host of the "dazhou" flavor.
 */
public class DzTopBarActivity extends WhiteTopBarActivity {
}
