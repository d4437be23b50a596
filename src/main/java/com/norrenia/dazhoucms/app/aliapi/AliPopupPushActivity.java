/*
 * Reports the app as alive only when CoreApp has a top activity; any exception during the check is
 * logged and counts as not alive.
 */
package com.norrenia.dazhoucms.app.aliapi;

import com.norrenia.core.CoreApp;
import com.norrenia.push.aliyunpush.BasePopupPushActivity;

public class AliPopupPushActivity extends BasePopupPushActivity {
    @Override
    public boolean isAppAlive() {
        try {
            return CoreApp.getInstance().getTopActivity() != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
