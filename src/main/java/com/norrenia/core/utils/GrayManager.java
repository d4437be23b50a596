package com.norrenia.core.utils;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.ds.app.model.NewSettingModel;
import com.norrenia.core.CoreApp;
import com.norrenia.core.R;
import com.norrenia.core.global_config.api_config.AppApiManager;

/**
 * Black-and-white mode: the settings switch it on for the whole app; greyed views draw through
 * a colourless layer.
 */
public class GrayManager {
    private static final GrayManager INSTANCE = new GrayManager();

    public static GrayManager getInstance() {
        return INSTANCE;
    }

    public boolean isGlobalGray() {
        NewSettingModel settings = AppApiManager.getInstance().getmSession().getNewSettingModel();
        return settings != null && settings.isEnableWhiteAndBlackMode();
    }

    /**
     * Global grey mode, or the screen the page sits in (the top activity's window) is greyed.
     */
    public boolean checkGlobalAndPrevLevelGray() {
        if (isGlobalGray()) {
            return true;
        }
        Activity top = CoreApp.getInstance().getTopActivity();
        return top != null && Boolean.TRUE.equals(top.getWindow().getDecorView().getTag(R.id.tv_gray_tag));
    }

    public void setGrayTv(View view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        view.setTag(R.id.tv_gray_tag, true);
    }

    public void setPlayerNotGray(View view) {
        if (Boolean.TRUE.equals(view.getTag(R.id.tv_gray_tag))) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
            view.setTag(R.id.tv_gray_tag, false);
        }
    }
}
