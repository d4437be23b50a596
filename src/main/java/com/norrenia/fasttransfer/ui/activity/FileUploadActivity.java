package com.norrenia.fasttransfer.ui.activity;

import com.norrenia.fasttransfer.base.activity.BaseActivity;

/**
 * The upload screen (extra "type": 0 for the picture and video upload), opened by the quality
 * picker.
 */
public class FileUploadActivity extends BaseActivity {
}
