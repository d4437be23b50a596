package com.norrenia.push.aliyunpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norrenia.core.CoreApp;
import com.norrenia.home.MainTabWrapper;

/**
 * Stand-in for the push library's popup activity (the push service is not rebuilt): a tapped
 * notice opens it; it brings the running app to the front, or starts the app from its main class
 * when the app is not alive, passing on the notice's extras, and closes.
 */
public abstract class BasePopupPushActivity extends Activity {

    public abstract boolean isAppAlive();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // asked before super.onCreate: from then on this activity itself counts as alive
        Activity top = isAppAlive() ? CoreApp.getInstance().getTopActivity() : null;
        super.onCreate(savedInstanceState);
        Intent intent;
        if (top != null) {
            intent = new Intent(this, top.getClass()).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            intent = new Intent(this, MainTabWrapper.getInstance().getMainClass());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
