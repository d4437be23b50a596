package com.norrenia.thirdloginandshare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for the WeChat login/share callback base (sign-in is not rebuilt): reads the response
 * code WeChat puts in the intent, shows the result in a toast and closes.
 */
public class BaseWXEntryActivity extends Activity {
    /** WeChat's response extra; 0 = ok, -2 = cancelled by the user */
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int code = getIntent().getIntExtra(EXTRA_ERR_CODE, -1);
        String msg = code == 0 ? "成功" : code == -2 ? "已取消" : "失败(" + code + ")";
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }
}
