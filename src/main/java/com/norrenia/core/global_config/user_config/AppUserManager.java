package com.norrenia.core.global_config.user_config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norrenia.core.CoreApp;
import com.norrenia.core.utils.ToastUtils;

/**
 * The signed-in user, as the login module saves it (sign-in itself is not part of this build).
 */
public class AppUserManager {
    public static final String PREFS = "user_info";
    private static final AppUserManager INSTANCE = new AppUserManager();

    public static AppUserManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CoreApp.getInstance().getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveLogin(String token, long userId) {
        prefs().edit().putString("token", token).putLong("user_id", userId).apply();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getCurrentToken());
    }

    public String getCurrentToken() {
        return prefs().getString("token", "");
    }

    public long getLoginUserId() {
        return prefs().getLong("user_id", 0);
    }

    /**
     * True for a signed-in user; a guest is told to sign in first.
     */
    public boolean checkLogin(Context context) {
        if (isLogin()) {
            return true;
        }
        ToastUtils.toastMsgFunction(context, "请先登录");
        return false;
    }
}
