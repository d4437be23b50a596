package com.norrenia.home.module;

import android.content.Intent;

import com.ds.floatview.FloatRadioManager;
import com.norrenia.core.model.FloatViewEntity;
import com.norrenia.modulecommon.router.IHomeRouter;

import java.util.List;

/**
 * The home router: hands the radio pages' lists to the floating radio player.
 */
public class HomeRouter implements IHomeRouter {

    /**
     * The intent carries "entities" (a list of FloatViewEntity), "audioId" (the one to show) and
     * "autoPlay".
     */
    @SuppressWarnings("unchecked")
    @Override
    public void showInnerRadioView(Intent intent) {
        FloatRadioManager.getInstance().show((List<FloatViewEntity>) intent.getSerializableExtra("entities"),
                intent.getLongExtra("audioId", 0), intent.getBooleanExtra("autoPlay", false));
    }

    @Override
    public void dismissInnerRadioView() {
        FloatRadioManager.getInstance().dismiss();
    }

    @Override
    public boolean isMainTabFloatViewPlaying() {
        return FloatRadioManager.getInstance().isPlaying();
    }

    @Override
    public long getAudioPlayingId() {
        return FloatRadioManager.getInstance().getPlayingId();
    }
}
