/*
 * Registers every screen of the module with the shared helper from onCreate until onDestroy, so
 * the helper knows which of its activities are alive.
 */
package com.norrenia.fasttransfer.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norrenia.fasttransfer.ImageTextFastPassInitHelper;

/**
 * The module's screens: each is tracked by ImageTextFastPassInitHelper while it exists.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only after super.onCreate has set the activity up.
        ImageTextFastPassInitHelper.createImageTextFastPassInitHelper().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ImageTextFastPassInitHelper.createImageTextFastPassInitHelper().removeActivity(this);
        super.onDestroy();
    }
}
