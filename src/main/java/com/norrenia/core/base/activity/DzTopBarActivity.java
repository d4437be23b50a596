package com.norrenia.core.base.activity;

/**
 * The Dazhou variant of the title-bar host.
 */
public class DzTopBarActivity extends WhiteTopBarActivity {
}
