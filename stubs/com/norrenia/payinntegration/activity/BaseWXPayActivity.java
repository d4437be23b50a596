package com.norrenia.payinntegration.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for the WeChat payment callback base (billing is not rebuilt): whatever the intent
 * says, no payment is confirmed, so it always answers unpaid and closes.
 */
public class BaseWXPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
        finish();
    }
}
