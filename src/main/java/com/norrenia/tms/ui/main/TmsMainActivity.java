package com.norrenia.tms.ui.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main screen.
 */
public class TmsMainActivity extends AppCompatActivity {
}
